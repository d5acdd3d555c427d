/*
 * Main shop screen that hosts five bottom-navigation tabs as fragments, switching between them by
 * hiding and showing rather than recreating them. onCreate registers a connectivity receiver,
 * builds the tab fragments (home and classify may be swapped for plugin fragments), handles an APK
 * update passed in launch extras, starts Alipay, selects the first tab, opens any product link and
 * checks the daily home advertisement. Tab selection records the current page, which the back key
 * uses to decide between web history navigation and the double-press exit. mHandler receives the
 * download messages, and the static result field receives every activity result.
 */
package com.lenovo.lenovomall;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lenovo.autolayout.AutoFrameLayout;
import com.lenovo.autolayout.AutoLinearLayout;
import com.lenovo.autolayout.AutoRelativeLayout;
import com.lenovo.lenovomall.classify.fragment.ClassifyFragment;
import com.lenovo.lenovomall.common.activity.BaseFragmentActivity;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.bean.ExtraNavBean;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.javascript.CallbackFunction;
import com.lenovo.lenovomall.common.plugin.PluginManager;
import com.lenovo.lenovomall.common.receiver.NetReceiver;
import com.lenovo.lenovomall.common.util.DialogApkUtil;
import com.lenovo.lenovomall.common.util.DownloadApkUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.NotificationUtil;
import com.lenovo.lenovomall.common.util.PackageInfoUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;
import com.lenovo.lenovomall.common.util.ThridLoginUtil;
import com.lenovo.lenovomall.common.util.ToastUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.common.view.NavBarView;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.home.activity.C2CPersonalLogin;
import com.lenovo.lenovomall.home.bean.HomeAdvertiseBean;
import com.lenovo.lenovomall.home.dialog.CustomDialogBuilder;
import com.lenovo.lenovomall.home.dialog.Effectstype;
import com.lenovo.lenovomall.home.fragment.HomeFragment;
import com.lenovo.lenovomall.houdong.fragment.WebFragment;
import com.lenovo.lenovomall.personal.activity.PersonalLogin;
import com.lenovo.lenovomall.personal.fragment.PersonalFragment;
import com.lenovo.lenovomall.remote.RemoteActiviy;
import com.lenovo.lenovomall.shopping.fragment.ShopCartFragment;
import com.lenovo.lenovomall.shopping.fragment.interfaces.ShoppUplodPicture;
import com.lenovo.plugin.ILSPlugin;
import com.lenovo.plugin.LSFragmentBean;
import com.lenovo.plugin.alipay.AlipayHandler;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the nav bar's select listener (doSelect), as the callback for login, web and remote
 * screens (function), and as a network observer whose updateNetState does nothing.
 */
public class MainActivityShop extends BaseFragmentActivity implements
		NavBarView.NavBarSelectListener, CallbackFunction,INetObserver {

	/**
	 * Tag names that onCreateView swaps for their auto-layout counterparts when the layout is
	 * inflated.
	 */
	private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
	private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
	private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";
	/**
	 * Tab ids as passed to doSelect and setSelection; MENU_VODLIE has no fragment and only records
	 * currentPage.
	 */
	private static final int MENU_HOME = 0;
	private static final int MENU_CLASSIFY = 1;
	private static final int MENU_HUODONG = 2;
	private static final int MENU_SHOPCAR = 3;
	private static final int MENU_PERSONAL = 4;
	private static final int MENU_VODLIE = 5;


	private Map<String, String> mParams;
	private Context mContext;

	private NavBarView mNavBar;

	/**
	 * Created once in initViews; homeFragment and classifyFragment are replaced by plugin
	 * fragments when checkPlugin finds them.
	 */
	private Fragment homeFragment;
	private Fragment classifyFragment;
	private Fragment voidloFragment;
	/**
	 * The fragment shown now, or null before the first switch; switchContent reads it to choose
	 * between replace and hide/show.
	 */
	private Fragment mCurrentFragment;

	/**
	 * Message codes handled by mHandler.
	 */
	private final int WIFI_DOWNLOAD = 11;
	private final int SUM_DOWNLOAD = 12;
	private RequestQueue mQueue;
	private RequestUtil mRequest;
	private ExtraNavBean mBean;
	private NotificationUtil notificationUtil;
	/**
	 * Set by doSelect and read by onKeyDown to pick the back-key behaviour.
	 */
	private int currentPage = 0;
	private WebFragment webFragment;
	/**
	 * Static, so it outlives any single activity; onActivityResult calls it without a null check,
	 * so setResult must have run before any result arrives.
	 */
	private static ShoppUplodPicture result;
	private ShopCartFragment shopcarFragment;
	private PersonalFragment personalfragment;
	/**
	 * Time of the last back press that showed the exit toast; 0 at start, so the first press
	 * always shows the toast.
	 */
	private long mExitTime;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	NetReceiver mReceiver = new NetReceiver();
	IntentFilter mFilter = new IntentFilter();
	private PassParameter parameter;


	/**
	 * Inflater hook that returns an AutoFrameLayout, AutoLinearLayout or AutoRelativeLayout for
	 * the plain tag names, e.g. a "LinearLayout" tag in activity_main becomes an AutoLinearLayout;
	 * any other tag falls back to the default.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		View view = null;
		if (name.equals(LAYOUT_FRAMELAYOUT))
			view = new AutoFrameLayout(context, attrs);
		if (name.equals(LAYOUT_LINEARLAYOUT))
			view = new AutoLinearLayout(context, attrs);
		if (name.equals(LAYOUT_RELATIVELAYOUT))
			view = new AutoRelativeLayout(context, attrs);
		if (view == null)
			view = super.onCreateView(name, context, attrs);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dropping the saved fragment state stops the support library from restoring old
		// fragments, because initViews always builds fresh ones and they would otherwise sit in
		// the container alongside the restored ones.
		if (savedInstanceState != null) {
			String FRAGMENTS_TAG = "android:support:fragments";
			savedInstanceState.remove(FRAGMENTS_TAG);
		}
		// Registers this activity statically so those screens can reach function() later.
		PersonalLogin.setcallbackFunction(this);
		CommonWebClientActivity.setCallbackFunction(this);
		C2CPersonalLogin.setcallbackFunction(this);
		RemoteActiviy.setCallbackFunction(this);
		// Must come before setContentView, or the window feature request is rejected.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		mContext = this;
		// 注册网络变化的广播
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(mReceiver, mFilter);
		// initViews must run before selectFirstPage and doSelect, because both use mNavBar and
		// parameter, which it creates.
		initViews();
		updataApk();
		AlipayHandler.getInstance().initAliPay(this);
		NetworkHandler.getInstance().addNetObserver(this);
		// An empty tab string matches no case and selects tab 0.
		selectFirstPage("");
		jumpToProduct();
		checHomeAd ();
	}

	private String today;
	private long nowTime;
	/**
	 * Requests the ad only when the stored "advertday" differs from today's "yyyy-MM-dd" string;
	 * showPopupWindow writes today once the image loads, so after that the ad is not requested
	 * again that day.
	 */
	private void checHomeAd () {
		nowTime = System.currentTimeMillis();
		today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(nowTime));
		String advertday = PreferencesUtil.getString(this, "advertday");
		if(TextUtils.isEmpty(advertday)||TextUtils.isEmpty(today) || !today.equals(advertday)){
			requestHomeAdImg();
		}
	}
	
	/**
	 * Opens the push link from the "fromPush" extra in the web activity; a missing or empty extra
	 * does nothing.
	 */
	private  void jumpForPush(Intent intent){
		String detailUrl=intent.getStringExtra("fromPush");
		if(!TextUtils.isEmpty(detailUrl)){
			Intent i =new Intent(mContext,CommonWebClientActivity.class);
			i.putExtra("detailUrl",detailUrl);
			startActivity(i);
		}
		
	}
	/**
	 * Same as jumpForPush but reads "detailUrl" from the launching intent.
	 */
	private void jumpToProduct() {
		String detailUrl = getIntent().getStringExtra("detailUrl");
		if (!TextUtils.isEmpty(detailUrl)) {
			Intent intent = new Intent(mContext, CommonWebClientActivity.class);
			intent.putExtra("detailUrl", detailUrl);
			startActivity(intent);
		}
	}

	private void initViews() {
		mNavBar = (NavBarView) findViewById(R.id.navbar);
		homeFragment = new HomeFragment();
		((HomeFragment) homeFragment).setNavBar(mNavBar);
		classifyFragment = new ClassifyFragment();
		shopcarFragment = new ShopCartFragment();
		webFragment = new WebFragment(this);
		personalfragment = new PersonalFragment();
		checkPlugin();
		mNavBar.registerSelectListener(this);
		// Uses a built-in nav config URL when the configured one is missing.
		String navUrl = Util.getUrlForType("appFootUrl");
		if (navUrl == null) {
			navUrl = "http://m.shop.example/android/data/1/appfoot.json";
		}
		mNavBar.request4NavBar(navUrl);
		// The link URL is set before getInstance so the instance is built with it.
		PassParameter.setlinkurl("http://m.shop.example/android/data/collectdataphone.json");
		parameter= PassParameter.getInstance(this);
		parameter.startAppParameter();
	}

	/**
	 * Reads the update extras: "4G" prompts the user, "wifi" downloads silently, and a missing
	 * value becomes "lenovo", which matches neither branch and does nothing.
	 */
	private void updataApk() {
		String ISWIFIDISPLAY = getIntent().getStringExtra("iswifidisplay");
		if (ISWIFIDISPLAY == null) {
			ISWIFIDISPLAY = "lenovo";
		}

		final String downloadpath = getIntent().getStringExtra("downloadpath");
		final String rometversion = getIntent().getStringExtra("remotVersion");
		// 4G网络的时候会过来提示升级
		if (ISWIFIDISPLAY.equals("4G")) {

			if (downloadpath != null) {
				DialogApkUtil dialogApkUtil = new DialogApkUtil(
						MainActivityShop.this, downloadpath, rometversion,
						mHandler);
				notificationUtil = new NotificationUtil();

				// 判断apk文件是否存在
				String ptah = Environment.getExternalStorageDirectory()
						.toString() + "/lenovo/mall";
				File file = new File(ptah, "lenovomall.apk");
				// 判断文件是否完整、
				SharedPreferences sharedPreferences = getSharedPreferences(
						"filelenth", 0);
				// Expected APK length saved earlier under "filelenth"; 0 if none was saved.
				long apklenth = sharedPreferences.getLong("apklenth", 0);

				if (file.exists()) {
					// 对比apk的版本号
					String locaversion = PackageInfoUtil.getLocApkVersion(file,
							MainActivityShop.this);
					// Only an existing APK whose version equals the remote version counts as
					// already downloaded; a null local version falls to the dialog.
					if (locaversion != null && locaversion.equals(rometversion)) {
						// 判断文件是否完整、
						if (apklenth == file.length()) {
							// mHandler turns this into the install-ready dialog.
							mHandler.sendEmptyMessage(WIFI_DOWNLOAD);
						} else {
							dialogApkUtil.CreateDialog(true);
						}
					} else {
						dialogApkUtil.CreateDialog(true);
					}
				} else {
					dialogApkUtil.CreateDialog(true);
				}

			}

		}

		// 当处于wifi环境时候，静默更新
		if (ISWIFIDISPLAY.equals("wifi")) {
			if (downloadpath != null) {
				DownloadApkUtil apkUtil = new DownloadApkUtil();
				apkUtil.downloadApk(MainActivityShop.this, downloadpath,
						rometversion, mHandler, false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isPushed starts true, so only the first resume checks the intent for a push link.
		if (isPushed) {
			jumpForPush(getIntent());
			isPushed = false;
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super; cancelling the timer drops any pending
		// ad-animation task.
		unregisterReceiver(mReceiver);
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Reselects the tab named in the new intent's "tab" extra; with isShowed true, each new intent
	 * is also checked for a push link.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		selectFirstPage(intent.getStringExtra("tab"));
		if(isShowed){
			jumpForPush(intent);
			isPushed = false;
		}
		
	}

	/**
	 * Maps a tab name to a nav position, e.g. "goshopcar" gives 3 and "goclassify" gives 1; null
	 * or any unknown name gives 0.
	 */
	private void selectFirstPage(String tab) {
		if(tab!=null){
		if (tab.equals("personallogin")) {
			mNavBar.setSelection(4);
		}else if (tab.equals("goclassify")) {
			mNavBar.setSelection(1);
		}else if (tab.equals("gocelebration")) {
			mNavBar.setSelection(2);
		}else if (tab.equals("goshopcar")) {
			mNavBar.setSelection(3);
		}else{
			mNavBar.setSelection(0);}
		}else{
			mNavBar.setSelection(0);
		}
	}

	@Override
	public void updateNetState(boolean isConnected) {
	}

	/**
	 * Public entry for selecting a tab by its position from outside the nav bar.
	 */
	public void changePage(int pageFlag) {
		mNavBar.setSelection(pageFlag);
	}

	/**
	 *底部导航栏点击响应
	 */
	@Override
	public void doSelect(int id, String linkurl) {
		// Each tab switches its fragment and logs an analytics event; MENU_VODLIE switches
		// nothing.
		switch (id) {
		case MENU_HOME:
			switchContent(homeFragment);
			parameter.eventAnalysisParameter("MainActivityShop","首页-底部icon-首页");
			break;
		case MENU_CLASSIFY:
			switchContent(classifyFragment);
			parameter.eventAnalysisParameter("MainActivityShop","首页-底部icon-分类");			
			break;
		case MENU_HUODONG:
			// An empty link keeps the URL the web fragment already has.
			if (!TextUtils.isEmpty(linkurl)) {
				webFragment.setUrl(linkurl);
			}
			switchContent(webFragment);
			parameter.eventAnalysisParameter("MainActivityShop","首页-底部icon-活动");	
			break;
		case MENU_SHOPCAR:

			switchContent(shopcarFragment);
			parameter.eventAnalysisParameter("MainActivityShop","首页-底部icon-购物车");	
			break;
		case MENU_PERSONAL:

			switchContent(personalfragment);
			parameter.eventAnalysisParameter("MainActivityShop","首页-底部icon-我的");	
			break;
		case MENU_VODLIE:
			break;
		}
		// Recorded even for MENU_VODLIE or an unknown id, so onKeyDown may later hit no case.
		currentPage = id;
	}

	/**
	 * The first call replaces the container contents; later calls hide the current fragment and
	 * add the target on its first show or show it afterwards, so each tab keeps its state.
	 * Selecting the current fragment again commits nothing.
	 */
	private void switchContent(Fragment to) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (mCurrentFragment != null && mCurrentFragment != to) {
			if (!to.isAdded()) {
				transaction.hide(mCurrentFragment).add(R.id.container, to);
				transaction.commit();
			} else {
				transaction.hide(mCurrentFragment).show(to);
				// beforeViewShow is called only when the personal fragment is shown again, not on
				// its first add.
				if (to == personalfragment) {
					personalfragment.beforeViewShow();
				}
				transaction.commit();
			}
		} else if (mCurrentFragment == null) {
			transaction.replace(R.id.container, to);
			transaction.commit();
		}
		mCurrentFragment = to;
	}

	/**
	 * Does not call super, so no view or fragment state goes into the bundle; onCreate also
	 * removes fragment state if a bundle arrives.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The home, classify, personal and MENU_VODLIE tabs go straight to the double-press exit;
		// the two web tabs first walk back through page history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (currentPage) {
			case MENU_HOME:
				exit();
				break;
			case MENU_CLASSIFY:
				exit();
				break;
			case MENU_HUODONG:
				ToastUtil.dshortShow(this, "活动");
				ToastUtil.dshortShow(this, webFragment.getWeb() + "");
				// If the web view is not created yet, the press does nothing here.
				if (webFragment.getWeb() != null) {
					// On the network error page, history is skipped and the press counts toward
					// exit; only this path returns true.
					if (isError(webFragment.getWeb())) {
						exit();
						return true;
					} else if (webFragment.getWeb() != null
							&& webFragment.getWeb().canGoBack()) {
						webFragment.getWeb().goBack();
					} else {
						exit();
					}
				}
				break;
			case MENU_SHOPCAR:
				ToastUtil.dshortShow(this, "购物车");
				if (shopcarFragment.getWeb() != null) {
					if (isError(shopcarFragment.getWeb())) {
						exit();
						return true;
					} else if (shopcarFragment.getWeb().canGoBack()) {
						shopcarFragment.getWeb().goBack();
					} else {
						exit();
					}
				}
				break;
			case MENU_PERSONAL:
				ToastUtil.dshortShow(this, "我的");
				exit();
				break;
			case MENU_VODLIE:
				exit();
				break;
			}
		}
		return false;
	}
	
	/**
	 * True only when the current URL contains the bundled network-error page path; a null view or
	 * URL gives false.
	 */
	private boolean isError(WebView web){
		boolean isError=false;
		if(web!=null){
			String url_String = web.getUrl();
			if (url_String != null) {
				if (url_String.contains("file:///android_asset/networkerror/index.html")) {
					isError=true;
				}
			}
			
		}
		
		return isError;
	}
	
	private void exit() {
		// Double-press rule: a press at 10,000 ms shows the toast and stores the time; a second
		// press at 11,500 ms (1,500 ≤ 2,000) goes to the home screen and kills the process, while
		// one at 12,500 ms shows the toast again.
		if (System.currentTimeMillis() - mExitTime > 2000) {
			ToastUtil.shortShow(MainActivityShop.this, "再按一次退出");
			mExitTime = System.currentTimeMillis();
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	private void setImmersionStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	/**
	 * 检查是否安装有插件
	 */
	private void checkPlugin() {
		// A plugin fragment replaces the built-in one only when both the bean and the made
		// fragment are non-null; the cast needs the fragment to implement ILSPlugin.
		LSFragmentBean homePluginBean = PluginManager.getInstance()
				.getHomeFragmentBean(mContext);
		if (homePluginBean != null) {
			Fragment homePlugin = makeFragment(homePluginBean);
			if (homePlugin != null) {
				((ILSPlugin) homePlugin).setHost("http://m.shop.example/");
				homeFragment = homePlugin;
			}
		}

		LSFragmentBean classifyPluginBean = PluginManager.getInstance()
				.getClassifyFragmentBean(mContext);
		if (classifyPluginBean != null) {
			Fragment classifyPlugin = makeFragment(classifyPluginBean);
			if (classifyPlugin != null) {
				((ILSPlugin) classifyPlugin).setHost("http://m.shop.example/");
				classifyFragment = classifyPlugin;
			}
		}
	}

	@Override
	public void function(int index) {
		Log.e("tag", "开始回调1");
		// The index is ignored; every callback hands this activity and the web activity class to
		// the third-party login helper.
		ThridLoginUtil.getInstance().setPlfemDate(this,CommonWebClientActivity.class);

	}

	/**
	 * Stores the receiver that onActivityResult forwards every result to.
	 */
	public static void setResult(ShoppUplodPicture result1) {
		result = result1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every request code is forwarded, not only photo requests.
		result.uplodPhoto(requestCode, resultCode, data);

	}
	

	private HomeAdvertiseBean mHomeAdImg;
	/**
	 * Fetches the ad JSON with OkHttp, using a built-in URL when none is configured; errors are
	 * ignored, and a parsed bean is shown on the UI thread because the callback runs off it.
	 */
	private void requestHomeAdImg () {
		new Thread(new Runnable() {
			@Override
			public void run () {
					String url = Util.getUrlForType("adHomeUrlAndroid");
					if (TextUtils.isEmpty(url)) {
						url = "http://m.shop.example/android/data/avd_home_android.json";
					}
					if(null != url && url.length() > 0){
						OkHttpUtils.get().url(url).build().execute(new StringCallback()
						{
							@Override
							public void onError(Request request, Exception e) {
							}
		
							@Override
							public void onResponse(String response) {
								mHomeAdImg = JsonUtil.json2Bean(response, HomeAdvertiseBean.class);
								if (mHomeAdImg != null) {
									MainActivityShop.this.runOnUiThread(new Runnable() {
										@Override
										public void run () {
											showPopupWindow(mHomeAdImg);
										}
									});
								}
							}
						});
					}
				
			}
		}).start();
	}
	/**
	 * 首页开机图片提示框
	 */

	Timer timer = new Timer();
	private void showPopupWindow(final HomeAdvertiseBean imageBean) {
		// A bean without begin or end times, or with times that are not numbers, shows nothing.
		if (imageBean == null || imageBean.getBegintime() == null || imageBean.getEndtime() == null) {
			return;
		}
		long beginTime;
		long endTime;
		try {
			beginTime = Long.parseLong(imageBean.getBegintime());
			endTime = Long.parseLong(imageBean.getEndtime());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		// Shows the ad only strictly inside the window and when exist is 1, e.g. begin 1000, end
		// 5000 and now 3000 shows it, while now equal to 1000 or 5000 does not.
		if (nowTime < endTime && nowTime > beginTime && imageBean.getExist() == 1) {
			final CustomDialogBuilder dialogBuilder = CustomDialogBuilder.getInstance(this);
			final View customView = LayoutInflater.from(this).inflate(R.layout.custom_view, null);
			dialogBuilder.withEffect(Effectstype.Fadein)
					.setCustomView(customView, mContext)
					.show();
			SimpleDraweeView homeAdvertiseImg ;
			LinearLayout draeeViewContainer;
			// Status 1 uses the full-size image and container; any other value uses the half-size
			// ones.
			if (imageBean.getCurrentStatus() == 1) {
				homeAdvertiseImg = (SimpleDraweeView) customView.findViewById(R.id.home_big_img_full);
				draeeViewContainer = (LinearLayout) customView.findViewById(R.id.full_container);
			} else {
				homeAdvertiseImg = (SimpleDraweeView) customView.findViewById(R.id.home_big_img_half);
				draeeViewContainer = (LinearLayout) customView.findViewById(R.id.half_container);
			}
			draeeViewContainer.setVisibility(View.VISIBLE);
			homeAdvertiseImg.setVisibility(View.VISIBLE);
			// Loads a fixed asset animation with preview-frame decoding, not an image from the ad
			// bean.
			ImageRequest processorImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("asset://com.lenovo.lenovomall/gif.gif"))
					.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build())
					.build();
			final SimpleDraweeView img = homeAdvertiseImg;
			DraweeController processorController = Fresco.newDraweeControllerBuilder()
					.setImageRequest(processorImageRequest)
					.setOldController(homeAdvertiseImg.getController())
					.setControllerListener(new BaseControllerListener<ImageInfo>() {
						@Override
						public void onFinalImageSet(String id, ImageInfo imageInfo, final Animatable animatable) {
							// An animated result starts playing, and today is recorded so the ad
							// is not fetched again today.
							if (animatable != null) {
								animatable.start();
								PreferencesUtil.putString(MainActivityShop.this, "advertday", today);
								int duration = 0;
								if (animatable instanceof AbstractAnimatedDrawable) {
									duration = ((AbstractAnimatedDrawable) animatable).getDuration();
								}

								// The image becomes clickable only after the animation runs for
								// its duration; a duration of 0, including any
								// non-AbstractAnimatedDrawable, means no click listener is set.
								if(duration > 0){
									timer.schedule(new TimerTask() {
										@Override
										public void run() {
											runOnUiThread(new Runnable() {
											@Override
											public void run() {
											// The timer runs on its own thread, so stopping the
											// animation and attaching the listener are posted to
											// the UI thread.
											animatable.stop();
											img.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													if (imageBean.getDetailurl() != null
															&& imageBean.getDetailurl().length() != 0) {
														String url;
														// A logged-in user opens the detail URL directly;
														// otherwise it is wrapped in the login page, e.g.
														// detail "d" becomes login + "?target=d?fromHome=1".
														if (PreferencesUtil.lookLoginState(mContext)) {
															url = imageBean.getDetailurl() + "?fromHome=1";
														} else {
															url = Util.getUrlForType("personalLogin");
															if (url == null) {
																url = "https://m.shop.example/android/redirectmy.html";
															}
															url = url + "?target=" + imageBean.getDetailurl() + "?fromHome=1";
														}
														MainApplication.fromHome=1;
														Intent intent = new Intent(MainActivityShop.this, CommonWebClientActivity.class);
														intent.putExtra("detailUrl", url);
														String collectData="latag_android_popupads_"+url;
														intent.putExtra("collectData", collectData);
														startActivity(intent);
														dialogBuilder.dismiss();
													}
												}
											});
											}
											});
										}
									}, duration);
								}
							}
							// Also records today for a loaded image that is not animated.
							if (imageInfo != null) {
								PreferencesUtil.putString(MainActivityShop.this, "advertday", today);
							}
						}
					})
					.build();
			homeAdvertiseImg.setController(processorController);

			// The close button dismisses the dialog and logs a close event.
			ImageButton homeAdvertiseColse = (ImageButton) customView.findViewById(R.id.home_close_advertise);
			homeAdvertiseColse.setVisibility(View.VISIBLE);
			homeAdvertiseColse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick (View v) {
					dialogBuilder.dismiss();
					PassParameter.getInstance(MainActivityShop.this);
					PassParameter.eventAnalysisParameter("MainActivityShop","latag_android_popupads_close");	
				}
			});
		}

	}

	/**
	 * isPushed limits the onResume push check to the first resume; isShowed gates the push check
	 * in onNewIntent.
	 */
	private boolean isPushed = true;
	private boolean isShowed = true;
	/**
	 * Created with the activity on the main thread, so messages run there. WIFI_DOWNLOAD shows the
	 * install dialog with no path or version. SUM_DOWNLOAD passes arg1 and arg2 to the
	 * notification, and needs notificationUtil, which only the "4G" branch of updataApk creates.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case WIFI_DOWNLOAD:
				new DialogApkUtil(MainActivityShop.this, null, null, mHandler)
						.CreateDialog(false);
				break;

			case SUM_DOWNLOAD:
				notificationUtil.initNotification(MainActivityShop.this,
						msg.arg1, msg.arg2);
				break;
			}

		};
	};
}
