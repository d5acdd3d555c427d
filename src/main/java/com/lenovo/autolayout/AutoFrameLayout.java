package com.lenovo.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout of the AutoLayout library (com.zhy.autolayout, re-packaged). The layouts here give
 * sizes in dp, so the children keep the sizes their layout gives them.
 */
public class AutoFrameLayout extends FrameLayout {

	public AutoFrameLayout(Context context) {
		super(context);
	}

	public AutoFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
