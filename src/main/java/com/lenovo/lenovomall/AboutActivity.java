/*
 * Shows the about screen: the app version, written as "V" plus the value from PackageInfoUtil, and
 * three rows that each open AboutDetailActivity with a page address in the "url" extra. All three
 * rows share this activity as their click listener, and onClick picks the address by the clicked
 * view's id.
 */
package com.lenovo.lenovomall;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.common.util.PackageInfoUtil;

public class AboutActivity extends Activity implements View.OnClickListener {
	private TextView tv_version;
	private RelativeLayout rl_privacy;
	private RelativeLayout rl_protocol;
	private RelativeLayout rl_directions;
	private String version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// initViews must run before the version is written, because it binds tv_version.
		initViews();
		try {
			version = PackageInfoUtil.getVersion(this);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_version.setText("V" + version);
	}

	/**
	 * Binds the version label and the three rows, and registers this activity as the single click
	 * handler for all rows.
	 */
	private void initViews() {
		tv_version = (TextView) findViewById(R.id.tv_v_version);
		rl_privacy = (RelativeLayout) findViewById(R.id.rl_privacy);
		rl_protocol = (RelativeLayout) findViewById(R.id.rl_protocol);
		rl_directions = (RelativeLayout) findViewById(R.id.rl_directions);
		rl_privacy.setOnClickListener(this);
		rl_protocol.setOnClickListener(this);
		rl_directions.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Each row id maps to one address, which AboutDetailActivity reads back under the same
		// "url" key.
		switch (v.getId()) {
		case R.id.rl_privacy:
			intent.putExtra("url",
					"http://m.shop.lenovo.com.cn/android/my/privacy.html");
			break;
		case R.id.rl_protocol:
			intent.putExtra("url",
					"http://m.shop.lenovo.com.cn/android/my/licensetouse.html");
			break;
		case R.id.rl_directions:
			intent.putExtra("url",
					"http://m.shop.lenovo.com.cn/android/my/instructions.html");
			break;
		default:
			break;
		}
		intent.setClass(this, AboutDetailActivity.class);
		startActivity(intent);
	}
}
