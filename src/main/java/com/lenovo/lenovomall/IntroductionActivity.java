/*
 * Shows four introduction pages in a ViewPager, built from layouts point1 to point4. Only the
 * fourth page has the start button, whose click goes to IntroStartClickListener. The adapter gets
 * the pages in order, and page changes go to IntroPageChangeListener.
 */
package com.lenovo.lenovomall;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

public class IntroductionActivity extends Activity {
	private ViewPager vp;
	private TextView start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.introduction);
		vp = (ViewPager) findViewById(R.id.vp);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Pages are inflated without a parent, so the adapter is the one that adds them to the
		// pager.
		View view1 = inflater.inflate(R.layout.point1, null);
		View view2 = inflater.inflate(R.layout.point2, null);
		View view3 = inflater.inflate(R.layout.point3, null);
		View view4 = inflater.inflate(R.layout.point4, null);
		// The button is looked up in the fourth page's own view, because that page is not part of
		// the activity layout.
		start = (TextView) view4.findViewById(R.id.start);
		start.setOnClickListener(new IntroStartClickListener(this));
		ArrayList<View> list = new ArrayList<View>();
		list.add(view1);
		list.add(view2);
		list.add(view3);
		list.add(view4);
		IntroPagerAdapter adapter = new IntroPagerAdapter(this, list);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(new IntroPageChangeListener(this));
	}
}
