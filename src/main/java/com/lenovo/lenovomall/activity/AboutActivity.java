/*
 * Shows the app version and sends taps on three information rows to a shared web screen. onCreate
 * inflates the layout, binds the views and registers this activity as click listener for all four
 * rows, then reads the version and prints it with a V prefix. onClick maps each information row to
 * a fixed page address passed under the detailUrl extra, and the back row closes the screen.
 */
package com.lenovo.lenovomall.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.PackageInfoUtil;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;

public class AboutActivity extends Activity implements View.OnClickListener {
	private TextView tv_v_version;
	private RelativeLayout rl_privacy;
	private RelativeLayout rl_protocol;
	private RelativeLayout rl_directions;
	private LinearLayout ll_about_back;
	private String version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Must run before setText below so that tv_v_version is already bound.
		initView();
		try {
			version = PackageInfoUtil.getVersion(this);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_v_version.setText("V" + version);
	}

	private void initView() {
		tv_v_version = (TextView) findViewById(R.id.tv_v_version);
		rl_privacy = (RelativeLayout) findViewById(R.id.rl_privacy);
		rl_protocol = (RelativeLayout) findViewById(R.id.rl_protocol);
		rl_directions = (RelativeLayout) findViewById(R.id.rl_directions);
		ll_about_back = (LinearLayout) findViewById(R.id.ll_about_back);
		rl_privacy.setOnClickListener(this);
		rl_protocol.setOnClickListener(this);
		rl_directions.setOnClickListener(this);
		ll_about_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built up front and filled by whichever case needs it; the back case leaves
		// it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_about_back:
			finish();
			break;
		case R.id.rl_privacy:
			intent.putExtra("detailUrl",
					"http://m.shop.example/android/my/privacy.html");
			// All three rows open the same web screen and differ only in the detailUrl extra, so a
			// new page means one more case of this shape.
			intent.setClass(this, CommonWebClientActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_protocol:
			intent.putExtra("detailUrl",
					"http://m.shop.example/android/my/licensetouse.html");
			intent.setClass(this, CommonWebClientActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_directions:
			intent.putExtra("detailUrl",
					"http://m.shop.example/android/my/instructions.html");
			intent.setClass(this, CommonWebClientActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
