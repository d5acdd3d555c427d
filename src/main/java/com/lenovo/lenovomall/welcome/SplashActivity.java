/*
 * Runs the app's splash screen: it decides whether to show an update prompt, and then opens either
 * the advert screen or the main shop screen. onCreate loads the cached common URL table into Util,
 * starts the plugin and celebration requests, and registers a DownloadManager receiver. onStart,
 * if the network is up, fires the common URL, patch list and advert requests through postData.
 * Each response returns through analysisResponse, and the advert outcome makes mHandler post the
 * version check. The version result then drives dealSuccessResult, which either calls redirect,
 * passes a download path on, or shows a dialog. That dialog's buttons land in alertConfirm and
 * alertCancel, which branch on the shared fields isLoadApk and updateType.
 */
package com.lenovo.lenovomall.welcome;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.bean.CommonUrlBean;
import com.lenovo.lenovomall.common.bean.CommonUrlChildBean;
import com.lenovo.lenovomall.common.bean.LenovoPluginBean;
import com.lenovo.lenovomall.common.interfaces.AlertDialogInterface;
import com.lenovo.lenovomall.common.interfaces.ICallbackResult;
import com.lenovo.lenovomall.common.manager.ExtraADManager;
import com.lenovo.lenovomall.common.plugin.PluginManager;
import com.lenovo.lenovomall.common.service.DownloadWcsApkService;
import com.lenovo.lenovomall.common.util.AlertDialogUtil;
import com.lenovo.lenovomall.common.util.DownLoadFile;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PackageInfoUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;
import com.lenovo.lenovomall.common.util.ToastUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.welcome.bean.AdvertBean;
import com.lenovo.lenovomall.welcome.bean.PackageInfoBean;
import com.lenovo.lenovomall.welcome.bean.PatchBean;
import com.lenovo.lenovomall.welcome.bean.PatchBeanList;
import com.lenovo.plugin.LSPluginConfig;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity implements AlertDialogInterface {
	private static final String RID = "shop.example";
	private Context mContext;
	private Gson gson;
	private Map<String, String> mParams;
	/**
	 * Set by the ServiceConnection callbacks: true after the download service connects, false
	 * after it disconnects.
	 */
	private boolean isBinded = false;
	private DownloadManager downloadManager;
	private RelativeLayout rlFlash;
	private DownloadCompleteReceiver downloadReceiver;
	private DownloadWcsApkService.DownloadBinder binder;
	/**
	 * Chooses what the dialog's confirm button does. It is true when the dialog is an update
	 * prompt, so confirm downloads the APK, and false for the no-network dialog, so confirm opens
	 * Wi-Fi settings.
	 */
	private boolean isLoadApk = false;
	private String downloadPath;
	private SharedPreferences userInfo;
	public static String APKCachePath = Environment
			.getExternalStorageDirectory() + "/";
	private ProgressBar pb;
	private String mApkVersion;
	private long startTime;
	/**
	 * These codes serve as the selectType given to postData and also as Handler message codes.
	 * GETADVERTIGNORE and GETADVERTSUCCESS both make the handler request the version check, so the
	 * version check always waits for the advert request to settle.
	 */
	private static final int CHECKVERSION = 1000;
	private static final int CHECKPATCH = 1001;
	private static final int CHECKCOMMONURL = 1002;
	private static final int GETADVERTINFO = 1003;
	private static final int GETADVERTIGNORE = 1004;
	private static final int GETADVERTSUCCESS = 1005;
	private static final int EMPTY = 100;
	PackageInfoBean mPackageInfoBean;
	private PatchBeanList mPatchBeanList;
	private PatchBean mPatchBean;
	/**
	 * Copied from the version response: 1 marks a forced update, which makes alertCancel end the
	 * process; other values let the user skip.
	 */
	private int updateType;
	private ImageView mImageView;
	private AdvertBean advertBean;
	private RequestUtil mRequest;
	private RequestQueue mQueue;
	private LenovoPluginBean pluginBeans;
	/**
	 * DownloadManager id of the plugin download, compared against completion broadcasts in
	 * DownloadCompleteReceiver.
	 */
	private long pluginFlag;
	/**
	 * Raw plugin JSON kept until the plugin file exists, then stored under
	 * PluginManager.pluginKey.
	 */
	private String pluginResponse = null;
	private String mPatchName = "lenovo.apatch";

	/**
	 * Handler codes: 1 carries the version JSON, 2 a version request error, 3 an Integer download
	 * progress, and EMPTY or 4 mean carry on with no update.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 成功
				dealSuccessResult(msg);

				break;
			case EMPTY:
				redirect("lenovo", null, null);
				break;
			case 2:// 错误
				redirect("lenovo", null, null);
				break;
			case 3:
				dealSuccessDownLoad(msg);
				break;
			case 4:
				redirect("lenovo", null, null);
				break;
			case 1004:// 请求商场版本
				// Selector 1000 is CHECKVERSION, so its response returns to this handler as code 1
				// through analysisResponse.
				postData("http://app.mallfiles.example/release/mall/getphoneversion.json", 1000);
				break;
			case 1005:
				postData("http://app.mallfiles.example/release/mall/getphoneversion.json", 1000);
				break;
			}

		}
	};
	/**
	 * Registered with the download service in onServiceConnected; a "finish" result closes this
	 * screen.
	 */
	private ICallbackResult callback = new ICallbackResult() {

		@Override
		public void OnBackResult(Object s) {
			if ("finish".equals(s)) {
				finish();
			}
		}
	};

	/**
	 * Parses a JSON array and uses only its first element. The checks run in this order: an empty
	 * remote version or one equal to the installed version skips the update; updateType 1 forces
	 * the dialog; a remote version not newer than the installed one skips; anything else is an
	 * optional update.
	 */
	private void dealSuccessResult(Message msg) {
		try {
			String result = (String) msg.obj;

			List<PackageInfoBean> beans = gson
					.fromJson(
							result,
							new TypeToken<List<PackageInfoBean>>() {
							}.getType());
			if (beans != null && beans.size() > 0) {
				mPackageInfoBean = beans.get(0);
			}

			if (null != mPackageInfoBean) {
				updateType = mPackageInfoBean.getUpdatetype();
				String remark = mPackageInfoBean.getRemark();
				// 判断version是否为空
				if (null != mPackageInfoBean.getVerb()
						&& mPackageInfoBean.getVerb().equals("")) {
					redirect("lenovo", null, null);
				} else if (mPackageInfoBean.getVerb().equals(
						PackageInfoUtil.getVersion(mContext))) {
					redirect("lenovo", null, null);
				} else if (updateType == 1) {// 1-强制更新 0-系统提示
												// 除此一种情况外，其余均用的是updatepattern的参数
					if (mPackageInfoBean.getStatus().equals("0")) {// 如果为0
																	// 优先取pad链接下载,
																	// 为1取
																	// 手机连接地址
						downloadPath = mPackageInfoBean.getPadpath();
					} else {
						downloadPath = mPackageInfoBean.getPath();
					}

					// Forced update: isLoadApk makes the dialog's confirm button start the APK
					// download from downloadPath.
					isLoadApk = true;
					// Only an empty remark gets the default text; a null remark is passed to the
					// dialog as null.
					if (null != remark && remark.equals("")) {
						remark = getString(R.string.updateRemark);
					}
					AlertDialogUtil.showDialog(mContext,
							getString(R.string.versionupdate), remark);

				} else {
					String verb = mPackageInfoBean.getVerb();
					// A comparison result of zero or below means the remote version is not newer
					// than the installed one, so startup continues without an update.
					if (verb != null
							&& PackageInfoUtil.compareVersion(verb, PackageInfoUtil
									.getVersion(mContext)) <= 0) {
						redirect("lenovo", null, null);
					} else {
						if (mPackageInfoBean.getStatus().equals("0")) {// 如果为0
																		// 优先取pad链接下载,
																		// 为1取
																		// 手机连接地址
							downloadPath = mPackageInfoBean.getPadpath();
						} else {
							downloadPath = mPackageInfoBean.getPath();
						}
						isLoadApk = true;
						if (null != remark && remark.equals("")) {
							remark = getString(R.string.updateRemark);
						}
						// A missing preference (-1) counts as 1, so the Wi-Fi label below depends
						// only on MainApplication.ISWIFI unless the key was saved with another
						// value.
						int check = getSharedPreferences("wifi",
								MODE_PRIVATE).getInt("key", -1);
						if (-1 == check) {
							check = 1;
						}
						// Pattern 1 shows the dialog. Any other pattern skips the dialog and hands
						// path and version to the next screen. For example, with ISWIFI true and
						// the stored key 0, check is 0, so the label is "4G".
						int pattern = mPackageInfoBean.getUpdatepattern();
						if (pattern == 1) {
							MainApplication.upt = 1;
							AlertDialogUtil.showDialog(mContext,
									getString(R.string.versionupdate), remark);
						} else {
							MainApplication.upt = 0;
							if (MainApplication.ISWIFI && check == 1) {
								redirect("wifi", downloadPath, verb);
							} else {
								redirect("4G", downloadPath, verb);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parse failure or missing field ends in a normal redirect, so a bad response
			// never blocks startup.
			e.printStackTrace();
			redirect("lenovo", null, null);
		}
	}

	/**
	 * 更新下载进度，下载完成后安装apk
	 * 
	 * @param msg
	 */
	private void dealSuccessDownLoad(Message msg) {
		// Progress comes as an Integer in msg.obj. The installer starts only when the bar reaches
		// its maximum, and it points at a fixed file under external storage, which must be where
		// the downloader writes.
		int numTotal = (Integer) msg.obj;
		pb.setProgress(numTotal);
		if (pb.getMax() == pb.getProgress()) {
			rlFlash.setVisibility(View.GONE);
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath(), "/lenovo/mall/lenovomall.apk");
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");

			// A file Uri with the package-archive MIME type makes the VIEW intent open the system
			// package installer.
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			this.startActivity(intent);
		}
	}

	/**
	 * The order matters. The receiver is registered before requestPlugin, so the completion
	 * broadcast of an enqueued plugin download is caught. preLoadCommonUrl runs first, so
	 * Util.getUrlForType can already return cached addresses.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		mContext = this;
		mQueue = NetRequestUtil.getInstance(mContext).getRequestQueue();
		userInfo = getSharedPreferences("user", MODE_PRIVATE);
		rlFlash = (RelativeLayout) findViewById(R.id.rl_flash);
		pb = (ProgressBar) findViewById(R.id.pb_flash);
		startTime = System.currentTimeMillis();
		gson = new Gson();
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		downloadReceiver = new DownloadCompleteReceiver();
		// Unregistered in onDestroy; the receiver lives exactly as long as the activity.
		registerReceiver(downloadReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		preLoadCommonUrl();
		requestPlugin();
		requestCelebrate();
	}

	/**
	 * Runs each time the screen becomes visible, so coming back from Wi-Fi settings repeats the
	 * network check and the requests.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (NetworkUtil.isNetworkConnected(mContext)) {
			checkApkVersion();
		} else {
			// With no network, confirm on this dialog opens Wi-Fi settings instead of downloading.
			isLoadApk = false;
			AlertDialogUtil.showDialog(mContext, "设置网络", "设置WLAN网络");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		if (null != downloadReceiver) {
			unregisterReceiver(downloadReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 用本地缓存的commonurl赋值
	 */
	private void preLoadCommonUrl() {
		// Reads the raw JSON that the last CHECKCOMMONURL response saved, so URL lookups work
		// before the fresh table arrives. On a first launch nothing is cached, and the null check
		// skips the update.
		String response = PreferencesUtil.getString(SplashActivity.this,
				"commonUrl");
		CommonUrlBean mCommonUrlBean = new CommonUrlBean();
		mCommonUrlBean = JsonUtil.json2Bean(response, CommonUrlBean.class);
		if (mCommonUrlBean != null) {
			List<CommonUrlChildBean> commonUrlDetail = mCommonUrlBean
					.getCommonUrl().getCommonUrlDetail();
			Util.setCommonUrlDetail(commonUrlDetail);

		}

	}

	/**
	 * 检查版本
	 */
	private void checkApkVersion() {
		// The three requests are independent and asynchronous. The patch and guide URLs come from
		// whatever table Util holds now, which is the cached one, and fall back to fixed defaults
		// when no entry exists.
		try {
			postData("http://app.mallfiles.example/commonUrl.json", CHECKCOMMONURL);
			String patchUrl = (String) Util.getUrlForType("appPatch");
			if (patchUrl == null) {
				patchUrl = "https://m.shop.example/android/data/patchversion.json";
			}
			postData(patchUrl, CHECKPATCH);
			String guideUrl = (String) Util.getUrlForType("guideurl");
			if (guideUrl == null) {
				guideUrl = "https://m.shop.example/cmsapi/guidepage/getUrl";
			}
			postData(guideUrl, GETADVERTINFO);
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/***
	 * Network 请求
	 */
	public synchronized void postData(final String URL, final int selectType) {
		// Each call builds a new RequestUtil carrying selectType, and the listener hands that type
		// back so analysisResponse can route the answer.
		Map<String, String> params = new HashMap<String, String>();
		mRequest = new RequestUtil(this, selectType);
		mRequest.setMethod(com.android.volley.Request.Method.GET);
		params.put("", "");
		StringRequest stringRequest = mRequest.getData(URL, params,
				new RequestUtil.VolleyResponseListener() {
					public void onResponse(String response, int selectType) {
						analysisResponse(response, selectType);
					}

					public void onError(VolleyError error, int selectType) {
						// Only the version and advert requests react to errors. A version error
						// redirects through code 2, and an advert error still starts the version
						// check. Patch and common URL errors are dropped.
						if (selectType == 1000) {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = error;
							mHandler.sendMessage(msg);
						} else if (selectType == 1003) {
							mHandler.sendEmptyMessage(GETADVERTIGNORE);
						}

					}
				}, 7000);
		mQueue.add(stringRequest);
	}

	/**
	 * Routes each response by its selector. The version JSON goes to the handler as code 1, and
	 * the others are parsed here.
	 */
	public void analysisResponse(final String response, final int selectType) {
		switch (selectType) {
		case 1000:
			Message msg = new Message();
			msg.what = 1;
			msg.obj = response;
			mHandler.sendMessage(msg);
			break;
		case CHECKPATCH:

			mPatchBeanList = JsonUtil.json2Bean(response, PatchBeanList.class);
			if (mPatchBeanList != null) {
				try {
					String apkVersion = PackageInfoUtil.getVersion(this);
					List<PatchBean> list = mPatchBeanList.getPatchlist();
					boolean exist = false;
					// Takes the first patch entry whose apkversion equals the installed version.
					for (int i = 0; i < list.size(); i++) {
						PatchBean bean = list.get(i);
						if (apkVersion.equals(bean.getApkversion())) {
							exist = true;
							mPatchBean = bean;
							ToastUtil.dshortShow(mContext, "存在该版本");
							break;
						}
					}

					if (exist) {
						// The flag is compared as the string "true", not parsed as a boolean.
						if (mPatchBean.getExistpatch().equals("true")) {
							if (mPatchBean.getLink() != null
									&& mPatchBean.getLink().length() > 0) {
								ToastUtil.dshortShow(mContext, "存在补丁链接");
								// "apkversion" holds the app version whose patch was already
								// downloaded; downLoadPatch writes it, so each version downloads
								// its patch once.
								String savedApkVersion = PreferencesUtil
										.getString(mContext, "apkversion");
								// 当前版本未下载过补丁时进行下载
								if (savedApkVersion == null
										|| !savedApkVersion.equals(apkVersion)) {
									ToastUtil.dshortShow(mContext, "未下载过，去下载了");
									Thread downLoadPatchThread = new Thread(
											new DownLoadPatchThread());

									downLoadPatchThread.start();
								} else {
									ToastUtil.dlongShow(mContext, "已经存在了");
								}
							}

						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

			}
			break;
		case CHECKCOMMONURL:

			// The parsed table replaces the live one, and the raw text is cached for
			// preLoadCommonUrl on the next launch.
			CommonUrlBean mCommonUrlBean = new CommonUrlBean();
			mCommonUrlBean = JsonUtil.json2Bean(response, CommonUrlBean.class);
			if (mCommonUrlBean != null) {
				List<CommonUrlChildBean> commonUrlDetail = mCommonUrlBean
						.getCommonUrl().getCommonUrlDetail();
				Util.setCommonUrlDetail(commonUrlDetail);
				PreferencesUtil
						.putString(SplashActivity.this, "commonUrl", response);

			}

			break;
		case GETADVERTINFO:
			// Any parsable advert leads on to the version check; advertBean.isFlag() later decides
			// in redirect whether the advert screen is shown.
			advertBean = JsonUtil.json2Bean(response, AdvertBean.class);
			if (advertBean != null) {
				mHandler.sendEmptyMessage(GETADVERTSUCCESS);
			} else {
				mHandler.sendEmptyMessage(GETADVERTIGNORE);
			}
			break;

		default:
			break;

		}
	}

	/**
	 * 页面跳转
	 */
	private void redirect(String iswifidisplay, String path, String remotVersion) {
		// Forwards the network label, download path and remote version as extras. It goes to
		// AdvertActivity when the advert is flagged, adding the image and link, and to
		// MainActivityShop otherwise. Both paths finish this screen.
		try {
			PackageInfoUtil.getVersion(mContext);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (advertBean != null && advertBean.isFlag()) {
			Intent intent = new Intent();
			intent.setClass(mContext, AdvertActivity.class);
			intent.putExtra("detailUrl", addJumpToProduct());
			intent.putExtra("downloadpath", path);
			intent.putExtra("remotVersion", remotVersion);
			intent.putExtra("iswifidisplay", iswifidisplay);
			intent.putExtra("adverturl", advertBean.getActivityImageUrl());
			intent.putExtra("linkurl", advertBean.getActivityUrl());
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(mContext,
					 MainActivityShop.class);
			intent.putExtra("detailUrl", addJumpToProduct());
			intent.putExtra("downloadpath", path);
			intent.putExtra("remotVersion", remotVersion);
			intent.putExtra("iswifidisplay", iswifidisplay);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * Only a VIEW intent yields a value: for a data Uri ending "?d=abc" it returns "abc". If the
	 * Uri has no "d" parameter, Uri.getQueryParameter gives null; every other launch returns an
	 * empty string.
	 */
	private String addJumpToProduct() {
		Intent i_getvalue = getIntent();
		String action = i_getvalue.getAction();
		String detailUrl = "";
		if (Intent.ACTION_VIEW.equals(action)) {
			ToastUtil.dshortShow(this, "from web");
			Uri uri = i_getvalue.getData();
			if (uri != null) {
				detailUrl = uri.getQueryParameter("d");
			}
			ToastUtil.dshortShow(this, detailUrl);
		}
		return detailUrl;

	}

	// 抽离判断业务。当存在时：存储json。而不存在时：先去下载插件，然后判断存储json
	private void requestPlugin() {
		// A valid descriptor whose file is present is stored at once. A missing file is downloaded
		// first and stored by the receiver on completion. An invalid descriptor or a request error
		// clears the key to null.
		String pluginUrl = Util.getUrlForType("appPlugin");
		if (null == pluginUrl) {
			pluginUrl = "https://m.shop.example/android/data/appplugin.json";
		}
		if (null != pluginUrl) {
			OkHttpUtils.get().url(pluginUrl).build()
					.execute(new StringCallback() {

						@Override
						public void onError(Request request, Exception e) {
							PreferencesUtil.putString(mContext,
									PluginManager.pluginKey, null);
						}

						@Override
						public void onResponse(String response) {
							pluginResponse = response;
							pluginBeans = JsonUtil.json2Bean(response,
									LenovoPluginBean.class);
							if (pluginBeans != null
									&& pluginBeans.isValidate()) {
								if (!PluginManager
										.isPluginFileExist(pluginBeans)) {
									doDownload(pluginBeans);
								} else {
									PreferencesUtil.putString(mContext,
											PluginManager.pluginKey,
											pluginResponse);
								}
							} else {
								PreferencesUtil.putString(mContext,
										PluginManager.pluginKey, null);
							}
						}
					});
		}

	}

	/**
	 * The download is hidden from notifications and the Downloads UI. It is saved in the public
	 * "Plugin" directory under a name from LSPluginConfig, and its id is kept for matching the
	 * completion broadcast.
	 */
	private void doDownload(LenovoPluginBean pluginBeans) {
		DownloadManager.Request down = new DownloadManager.Request(
				Uri.parse(pluginBeans.getLink()));
		// 设置允许使用的网络类型，这里是移动网络和wifi都可以
		down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		down.setShowRunningNotification(false);
		down.setVisibleInDownloadsUi(false);
		down.setDestinationInExternalPublicDir("Plugin",
				LSPluginConfig.PluginSaveName(pluginBeans.getId()));
		pluginFlag = downloadManager.enqueue(down);
	}

	/**
	 * Hands the raw response to the ExtraADManager singleton; failures are ignored, so the extra
	 * data stays unset.
	 */
	private void requestCelebrate() {
		String celebrateUrl = Util.getUrlForType("celebrationUrl");
		if (null == celebrateUrl) {
			celebrateUrl = "http://app.mallfiles.example/1/celebrate.json";
		}
		if (null != celebrateUrl) {
			OkHttpUtils.get().url(celebrateUrl).build()
					.execute(new StringCallback() {

						@Override
						public void onError(Request request, Exception e) {

						}

						@Override
						public void onResponse(String response) {
							ExtraADManager.getInstance().setJsonData(response);
						}
					});
		}

	}

	/**
	 * On an update prompt it shows the progress layout, starts the download and dismisses the
	 * dialog. On the network prompt it opens Wi-Fi settings and leaves the dialog up.
	 */
	@Override
	public void alertConfirm(DialogInterface dialog) {
		if (isLoadApk) {
			rlFlash.setVisibility(View.VISIBLE);
			DownLoadFileForPath(downloadPath);
			dialog.dismiss();
		} else {
			Intent intentSet = new Intent(Settings.ACTION_WIFI_SETTINGS);
			startActivity(intentSet);
		}

	}

	/**
	 * 下载安装apk
	 * 
	 * @param url
	 *            路径
	 */
	private void DownLoadFileForPath(final String url) {
		// Runs on a background thread and downloads the address held in downloadPath, reporting
		// through mHandler and the progress bar.
		new Thread() {
			public void run() {
				DownLoadFile util = new DownLoadFile();
				util.download(downloadPath, mHandler, pb);
			}

		}.start();
	}

	/**
	 * On a forced update, System.exit ends the whole process; otherwise startup continues with no
	 * update.
	 */
	@Override
	public void alertCancel(DialogInterface dialog) {
		if (updateType == 1) { // 1-是强制更新
			System.exit(0);
		} else {// 0-系统提示
			dialog.cancel();
			redirect("lenovo", null, null);
		}
	}

	/**
	 * 通过下载服务下载apk
	 * 
	 * @param url
	 *            路径
	 */
	private void DownLoadAPPForPath(final String url) {
		// Binds the download service with the URL in the "apkUrl" extra; conn starts the download
		// once the binding connects.
		new Thread() {
			public void run() {
				Intent intentDownload = new Intent(SplashActivity.this,
						DownloadWcsApkService.class);
				intentDownload.putExtra("apkUrl", url);
				bindService(intentDownload, conn, Context.BIND_AUTO_CREATE);
			}
		}.start();
	}

	/**
	 * On connect it registers the result callback before start, so a "finish" result from the
	 * service is not missed.
	 */
	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadWcsApkService.DownloadBinder) service;
			binder = (DownloadWcsApkService.DownloadBinder) service;
			isBinded = true;
			binder.addCallback(callback);
			binder.start();
		}
	};

	/**
	 * Runs only when external storage is mounted. It saves the patch as mPatchName at the storage
	 * root and records the version on success, which stops CHECKPATCH from downloading it again.
	 */
	private void downLoadPatch() {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			String sdcardPath = Environment.getExternalStorageDirectory()
					.toString();

			OkHttpUtils.get().url(mPatchBean.getLink())
					.build()
					.execute(new FileCallBack(sdcardPath, mPatchName) {

						@Override
						public void onError(Request request, Exception e) {
							e.printStackTrace();
							System.out.println(e.toString());
							ToastUtil.dshortShow(mContext, "插件下载失败");
						}

						@Override
						public void onResponse(File file) {
							ToastUtil.dshortShow(mContext, "补丁下载完毕");
							if (null != mPatchBean) {
								PreferencesUtil.putString(mContext,
										"apkversion", mPatchBean.getApkversion());
							}

						}

						@Override
						public void inProgress(float progress) {

						}
					});

		}
	}

	/**
	 * Runs downLoadPatch off the thread that handled the CHECKPATCH response.
	 */
	private class DownLoadPatchThread implements Runnable {

		@Override
		public void run() {
			downLoadPatch();

		}

	}

	/**
	 * 监听插件下载完毕
	 * 
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {

		/**
		 * The broadcast fires for every DownloadManager download, so only an id equal to
		 * pluginFlag stores the plugin JSON. A missing id extra defaults to -1.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				if (pluginFlag == intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
					PreferencesUtil.putString(mContext,
							PluginManager.pluginKey, pluginResponse);
				}
			}

		}
	}

	/**
	 * Back ends the whole process instead of just closing this screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}
}
