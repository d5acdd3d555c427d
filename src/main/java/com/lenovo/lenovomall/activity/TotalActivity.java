package com.lenovo.lenovomall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 点击推送通知后打开的页面：在网页中显示消息附带的网址（extra "url"），
 * 网页部分由 com.lenovo.lenovomall.TotalActivity（网页 Fragment）完成。
 */
public class TotalActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(View.generateViewId());
		setContentView(container);
		com.lenovo.lenovomall.TotalActivity webFragment = new com.lenovo.lenovomall.TotalActivity();
		Bundle data = new Bundle();
		data.putString("url", getIntent().getStringExtra("url"));
		webFragment.setArguments(data);
		getSupportFragmentManager().beginTransaction().replace(container.getId(), webFragment).commit();
	}
}
