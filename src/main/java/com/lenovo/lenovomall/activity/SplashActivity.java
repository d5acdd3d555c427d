/*
 * Runs the launch screen: on each start it checks connectivity, fetches a version list from the
 * server and compares its first entry with the installed version. Depending on the result it moves
 * on, offers to download and install an update, or offers network settings. Volley callbacks post
 * Messages to one Handler whose what codes drive the next step: 1 is a response, 2 an error, 3
 * download progress, 4 download failure and 100 leaving. The fields isLoadApk, updatetype and path
 * are set while the response is handled and tell the shared dialog callbacks what confirm and
 * cancel do.
 */
package com.lenovo.lenovomall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.bean.PackageInfoBean;
import com.lenovo.lenovomall.interfaces.AlertDialogInterface;
import com.lenovo.lenovomall.piwik.Tracker;
import com.lenovo.lenovomall.util.AlertDialogUtil;
import com.lenovo.lenovomall.util.DownLoadFile;
import com.lenovo.lenovomall.util.MySingleton;
import com.lenovo.lenovomall.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PackageInfoUtil;
import com.lenovo.lenovomall.util.PhoneInfoUtil;
import com.lenovo.lenovomall.util.RequestUtil;
import com.lenovo.lsf.push.PushSDK;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity implements AlertDialogInterface {
	private Gson gson;
	private SharedPreferences userinfo;
	private Context mContext;
	private RequestUtil request;
	private RequestQueue mQueue;
	/**
	 * Copied from the first server entry; when it is 1, any server version that differs from the
	 * installed one triggers the update prompt, and cancelling that prompt exits the process.
	 */
	private int updatetype;
	/**
	 * Decides what the dialog's confirm button does: true after an update prompt (start the
	 * download), false after the no-network prompt (open Wi-Fi settings).
	 */
	private boolean isLoadApk = false;
	private RelativeLayout rl_flash;
	private ProgressBar pb;
	/**
	 * Download address taken from the response, padpath when status is "0" and path otherwise; the
	 * download thread reads this field.
	 */
	private String path;
	private ImageView imageView;
	private long startTime;
	private Map<String, String> params;
	Tracker piwikTracker;
	/**
	 * Handler code that goes straight to startOtherActivity; the same value is passed to
	 * RequestUtil as the selectType of the version request.
	 */
	private static final int Empty = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		mQueue = MySingleton.getInstance(this).getRequestQueue();
		userinfo = getSharedPreferences("user", MODE_PRIVATE);
		mContext = this;
		rl_flash = (RelativeLayout) findViewById(R.id.rl_flash);
		pb = (ProgressBar) findViewById(R.id.pb_flash);
		startTime = System.currentTimeMillis();
		gson = new Gson();
	}

	private void initPiwik() {
		try {
			piwikTracker = ((MainApplication) getApplication()).getTracker();
			if (piwikTracker != null) {
				piwikTracker.activityStart(this);
				String json_data = "{\"user_id\":\"" + "" + "\"}";
				piwikTracker.set(Tracker.QueryParams.IMEI, PhoneInfoUtil.getImei(this));
				piwikTracker.set(Tracker.QueryParams.DATA, json_data);
				piwikTracker.trackScreenView("/app_open", "商城");
				System.out.println(piwikTracker.getDispatchInterval());
				// Once the app-open screen view is queued, dispatch is called so it is sent right
				// away.
				piwikTracker.setDispatchInterval(-1);
				piwikTracker.dispatch();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again when the user comes back from Wi-Fi settings, so the connectivity
		// check and version request are repeated then.
		initPiwik();
		if (NetworkUtil.isNetworkConnected(this)) {//网络通畅
			checkVersion(); 
		} else {
			// With this flag cleared, confirming the dialog opens Wi-Fi settings instead of
			// starting a download.
			isLoadApk = false;
			AlertDialogUtil.showDialog(this, "设置网络", "设置WLAN网络");
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (piwikTracker != null) {
			piwikTracker.activityStop(this);
		}
	}
	/* 重写返回键代码 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the process here, so the super call is reached only for other keys.
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 检查版本信息
	 */
	private void checkVersion() {
		try {
			String request_url = "https://mall.example/android/data/getphoneversion.json";
			postData(request_url, Empty); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 做网络请求
	 */
	public synchronized void postData(final String URL, int selectType) {
		Map<String, String> params = new HashMap<String, String>();
		request = new RequestUtil(this, selectType);
		request.setMethod(Method.GET);
		// The request carries a single pair with an empty key and an empty value; the local map
		// hides the params field.
		params.put("", "");

		StringRequest stringRequest = request.getData(URL, params, new RequestUtil.VolleyResponseListener() {
			@Override
			public void onResponse(String response, int selectType) {
				// Both outcomes become Messages (1 for the body, 2 for the error), so all later
				// steps run in handleMessage.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = response;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(VolleyError error,int selectType) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = error;
				handler.sendMessage(msg);
			}
		},false);
		mQueue.add(stringRequest);
	}

	/**
	 * 根据路径下载apk
	 * 
	 * @param url
	 *            下载链接
	 */
	private void DownLoadFileForPath(final String url) {
		new Thread() {
			@Override
			public void run() {
				DownLoadFile util = new DownLoadFile();
				// Uses the path field rather than the url argument. The handler and progress bar
				// are handed to the downloader, and cases 3 and 4 below handle progress and
				// failure.
				util.download(path, handler, pb);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/* 更新版本 */
			case 1:
				try {
					String result = (String) msg.obj;
					Log.e("debugupdate", result);
					Type type = new TypeToken<List<PackageInfoBean>>() {
					}.getType();
					// An empty array such as "[]" makes get(0) throw, and null fields throw when
					// used; the catch below turns either into redirect().
					List<PackageInfoBean> list = gson.fromJson(result, type);
					PackageInfoBean bean = list.get(0);
					updatetype = bean.getUpdatetype();
					String remark = bean.getRemark();
					// The checks run in order: an empty server version, or one equal to the
					// installed version, moves on. Next, updatetype 1 prompts whatever the
					// ordering. Otherwise a compareVersion result of 0 or less moves on. Example:
					// server "2.1" against installed "2.3" moves on with updatetype 0, but prompts
					// with updatetype 1.
					if ("".equals(bean.getVerb())) {
						redirect();
					} else if (bean.getVerb().equals(PackageInfoUtil.getVersion(SplashActivity.this))) {
						redirect();
					} else if (updatetype == 1){
						if (bean.getStatus().equals("0")) {
							path = bean.getPadpath();
						} else {
							path = bean.getPath();
						}
						Log.e("pad", path);
						isLoadApk = true;
						// An empty remark is replaced by the default update message.
						remark = remark.equals("") ? "您有新的版本， 请更新！" : remark;
						AlertDialogUtil.showDialog(SplashActivity.this, "版本升级", remark);
					} else if (PackageInfoUtil.compareVersion(bean.getVerb(), PackageInfoUtil.getVersion(SplashActivity.this)) <= 0) {
						redirect();
					} else {
						if (bean.getStatus().equals("0")) {
							path = bean.getPadpath();
						} else {
							path = bean.getPath();
						}
						Log.e("pad", path);
						isLoadApk = true;
						remark = remark.equals("") ? "您有新的版本， 请更新！" : remark;
						AlertDialogUtil.showDialog(SplashActivity.this, "版本升级", remark);
					}
				} catch (Exception e) {
					e.printStackTrace();
					redirect();
				}
				break;
			/* 获取版本失败 */
			case 2:
				Log.e("debugupdate", "GET_VERSION_FAIL");
				redirect();
				break;
			case 3:// 下载进度，下载完成后安装
				int num_total = (Integer) msg.obj;
				pb.setProgress(num_total);
				// Progress equal to the bar's maximum counts as finished: the overlay is hidden
				// and the package installer is opened on a fixed file under external storage.
				if (pb.getMax() == pb.getProgress()) {
					rl_flash.setVisibility(View.GONE);
					File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/lenovo/mall/lenovomall.apk");
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					startActivity(intent);
				}
				break;
			case 4:// 下载失败
				Log.e("debugupdate", "DOWN_LOAD_FAIL");
				redirect();
				break;
			case Empty:
				startOtherActivity();
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void alertConfirm(DialogInterface dialog) {
		// After an update prompt, shows the progress overlay and starts the download.
		if (isLoadApk) {
			rl_flash.setVisibility(View.VISIBLE);
			DownLoadFileForPath(path);
			dialog.dismiss();
		} else {
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}

	}

	@Override
	public void alertCancel(DialogInterface dialog) {
		// With updatetype 1, cancelling exits the app instead of continuing to the next screen.
		if (updatetype == 1) {
			System.exit(0);
		} else {
			dialog.cancel();
			redirect();
		}
	}

	private void redirect() {
		startOtherActivity();
	}

	private void startOtherActivity() {
		String versionNum ;
		try {
			versionNum = PackageInfoUtil.getVersion(this);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("debug_test", "", e);
			versionNum = "version";
			e.printStackTrace();
		}
		// The flag key is the installed version string, falling back to "version" if the lookup
		// fails. Example: on the first launch of "3.0" the key "3.0" is unset, so it is stored as
		// true and WelcomeActivity opens; later launches go to MainActivityShop.
		if (userinfo.getBoolean(versionNum, false)) {
			Intent intent = new Intent();
			intent.setClass(SplashActivity.this, MainActivityShop.class);
			startActivity(intent);
			finish();
		} else {
			// commit() writes the flag synchronously before this activity finishes.
			userinfo.edit().putBoolean(versionNum, true).commit();
			Intent intent = new Intent();
			intent.setClass(mContext, WelcomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		}
		
	}
	
	/**
	 * 注册推送服务
	 */
	private void registLenovoInfo() {
		regeistLenovoPush();

	}
	
	/**
	 * 调用PushSDK的register接口，以注册推送服务。
	 */
	private void regeistLenovoPush() {
		Intent intent = new Intent();
		intent.putExtra("sid", "YOUR_PUSH_SID");
		intent.putExtra("receiver_name", "com.lenovo.lenovomall.PushDemoReceiver");
		PushSDK.register(mContext, intent);
	}
	

}
