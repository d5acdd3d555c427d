package com.lenovo.autolayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Activity of the AutoLayout library: the FrameLayout, LinearLayout and RelativeLayout of its
 * layouts are inflated as AutoFrameLayout, AutoLinearLayout and AutoRelativeLayout.
 */
public class AutoLayoutActivity extends Activity {
	private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
	private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
	private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		View view = null;
		if (name.equals(LAYOUT_FRAMELAYOUT))
			view = new AutoFrameLayout(context, attrs);
		if (name.equals(LAYOUT_LINEARLAYOUT))
			view = new AutoLinearLayout(context, attrs);
		if (name.equals(LAYOUT_RELATIVELAYOUT))
			view = new AutoRelativeLayout(context, attrs);
		if (view != null)
			return view;
		return super.onCreateView(name, context, attrs);
	}
}
