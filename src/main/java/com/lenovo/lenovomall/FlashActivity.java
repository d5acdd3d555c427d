/*
 * Runs the splash screen. onCreate reads the "user" preferences and broadcasts push registration.
 * Each onStart reports an app-open event, then either starts the stats upload and a hidden start
 * page when online, or shows a network dialog. The dialog callbacks share the isUpdate flag: true
 * starts the version check, false opens Wi-Fi settings. Leaving goes through navigateToNext, which
 * uses the "first" preference to show the introduction pages once and the home screen after that.
 */
package com.lenovo.lenovomall;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lenovo.lenovomall.dialog.FlashDialogListener;
import com.lenovo.lenovomall.piwik.PiwikParam;
import com.lenovo.lenovomall.piwik.PiwikTracker;
import com.lenovo.lenovomall.common.util.AlertDialogUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PackageInfoUtil;
import com.lenovo.lenovomall.common.util.PhoneInfoUtil;
import com.lenovo.lenovomall.util.Util;

/**
 * 闪屏界面，用来检测版本更新和发送统计上报
 * 
 */
public class FlashActivity extends Activity implements FlashDialogListener {
	/**
	 * Taken from the application in initStatistics; it may be null, so each use checks it.
	 */
	PiwikTracker tracker;
	private Context context;
	RelativeLayout rl_flash;
	ProgressBar pb_flash;
	String url;
	/**
	 * Selects what the dialog's positive button does; onStart sets it to false before showing the
	 * network dialog.
	 */
	boolean isUpdate = false;
	Handler handler = new FlashHandler(this);

	private long startTime;
	private SharedPreferences preferences;
	Gson gson;

	/**
	 * 用来处理统计逻辑
	 */
	private void initStatistics() {
		// Any exception from the tracker or the IMEI lookup is printed and ignored, so the splash
		// flow goes on without statistics.
		try {
			tracker = ((MainApplication) getApplication()).getTracker();
			if (tracker != null) {
				tracker.activityStart(this);
				tracker.setParam(PiwikParam.IMEI,
						PhoneInfoUtil.getImei(this));
				// user_id is sent as an empty string here.
				tracker.setParam(PiwikParam.DATA, "{\"user_id\":\"\"}");
				tracker.trackPage("/app_open", "商城");
				System.out.println(tracker.getRequestUrl());
				tracker.setInterval(-1);
				tracker.send();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启更新检测线程
	 */
	private void startUpdateTask(String url) {
		VersionCheckThread versionCheckThread = new VersionCheckThread(this);
		versionCheckThread.start();
	}

	/**
	 * 开启统计上报线程
	 */
	private void startLoadTask(String versionCode, String versionName) {
		StatsUploadThread statsUploadThread = new StatsUploadThread(this);
		statsUploadThread.start();
	}

	/**
	 * The stats thread starts before the start page loads; an exception while reading the version
	 * skips both steps.
	 */
	private void reportVersion() {
		try {
			// 上报版本操作
			startLoadTask(
					PackageInfoUtil.getVersion(this),
					PackageInfoUtil.getVersionName(this));
			loadStartPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadStartPage() {
		// This WebView is never added to a layout; it only loads the page and then calls a
		// JavaScript function in it.
		WebView webView = new WebView(context);
		Util.setVewSettings(webView.getSettings());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String finishedUrl) {
				super.onPageFinished(view, finishedUrl);
				// Runs each time a page finishes loading in this view.
				view.loadUrl("javascript:LoginLenovoAuto();");
			}
		});
		webView.loadUrl("http://m.shop.lenovo.com.cn/android/appstart.html");
	}

	/**
	 * Called by the negative dialog button; it only forwards to navigateToNext.
	 */
	final void proceed() {
		navigateToNext();
	}

	/**
	 * 跳转到目标页面
	 */
	final void navigateToNext() {
		// "first" defaults to false, so a fresh install takes the introduction branch, which then
		// stores true; later launches go straight to HomeActivity. Both branches finish the
		// splash, so back does not return to it.
		if (preferences.getBoolean("first", false)) {
			Intent it = new Intent();
			it.setClass(FlashActivity.this, HomeActivity.class);
			startActivity(it);
			finish();
		} else {
			// commit writes the flag synchronously, before the next activity starts.
			preferences.edit().putBoolean("first", true).commit();
			Intent intent = new Intent();
			intent.setClass(context, IntroductionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 注册push
	 */
	private void registerPush() {
		// Registration is broadcast before the switch-on, and both carry the same sid.
		sendPushRegister();
		sendPushSwitch();
	}

	private void sendPushSwitch() {
		Intent intent = new Intent();
		String sid = "10101";
		intent.setAction("com.lenovo.leos.push.intent.PUSH_SWITCH_ON");
		intent.putExtra("sid", sid);
		// FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that are in the stopped state also
		// get the broadcast.
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		sendBroadcast(intent);
	}

	private void sendPushRegister() {
		Intent intent = new Intent();
		String sid = "10101";
		String pkName = "com.lenovo.lenovomall";
		String receiver = "com.lenovo.lenovomall.PushDemoReceiver";
		intent.setAction("com.lenovo.lsf.intent.REGISTER");
		intent.putExtra("sid", sid);
		intent.putExtra("package_name", pkName);
		intent.putExtra("receiver_name", receiver);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		sendBroadcast(intent);
	}

	@Override
	public void onDialogPositive(DialogInterface dialog) {
		// When isUpdate is true, the progress area is shown, the version check thread starts and
		// the dialog is dismissed. When it is false, the dialog stays open and Wi-Fi settings open
		// on top of it.
		if (isUpdate == true) {
			rl_flash.setVisibility(View.VISIBLE);
			startUpdateTask(url);
			dialog.dismiss();
		} else {
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}
	}

	@Override
	public void onDialogNegative(DialogInterface dialog) {
		dialog.cancel();
		// Cancelling always moves on to the next screen, whether the dialog was about the network
		// or an update.
		proceed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash);
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		context = this;
		rl_flash = (RelativeLayout) findViewById(R.id.rl_flash);
		pb_flash = (ProgressBar) findViewById(R.id.pb_flash);
		startTime = System.currentTimeMillis();
		gson = new Gson();
		// Push registration runs once per creation, while statistics and the network check run in
		// onStart.
		registerPush();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 系统返回按键被按下
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the whole process instead of finishing only this activity, so the return
			// below is reached only for other keys.
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity returns to the foreground, so the app-open event
		// repeats every time, and so do the report and the start page when online.
		initStatistics();
		if (NetworkUtil.isNetworkConnected(this)) {
			reportVersion();
		} else {
			isUpdate = false;
			AlertDialogUtil.showDialog(FlashActivity.this, "设置网络",
					"设置WIFI网络");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (tracker != null) {
			// Pairs with the activityStart call in initStatistics.
			tracker.activityStop(this);
		}
	}
}
