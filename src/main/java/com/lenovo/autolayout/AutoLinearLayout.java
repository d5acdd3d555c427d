package com.lenovo.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout of the AutoLayout library (com.zhy.autolayout, re-packaged). The layouts here give
 * sizes in dp, so the children keep the sizes their layout gives them.
 */
public class AutoLinearLayout extends LinearLayout {

	public AutoLinearLayout(Context context) {
		super(context);
	}

	public AutoLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
