/*
 * Implements a five-tab bottom navigation bar whose icons, labels, text colors and background can
 * be reskinned from a remote JSON config. request4NavBar fetches the config and compares each part
 * with the JSON last saved in preferences. It queues changed images with the system
 * DownloadManager into a fixed folder on external storage. The inner receiver decodes each
 * finished file; once a full icon set has arrived it applies the set and saves the JSON. On
 * construction the saved JSON and cached files are read back so the last skin shows at once, and
 * every visual update ends in refreshNavBar, which repaints all tabs and then notifies registered
 * listeners.
 */
package com.lenovo.lenovomall.common.view;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.bean.NavBarBean;
import com.lenovo.lenovomall.common.bean.NavHuoDongBean;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.StringUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for both click targets of each tab. Tab state lives in
 * mCurrentSelection and in the per-tab bitmap and color fields, which stay null until a custom
 * skin is loaded, so the bundled drawables and color resources are used instead.
 */
public class NavBarView extends FrameLayout implements View.OnClickListener{
	
	/**
	 * Preference keys for the last applied skin: the nav JSON, the huodong JSON, the background
	 * image URL and the background color string. An empty or null value means the default is used
	 * for that part.
	 */
	public static final String KEY_NAV_RESPONSE = "navbar_json";
	public static final String KEY_NAV_HUODONG = "huodong_json";//活动区别
	public static final String KEY_NAV_BACK_IMG = "nav_background_img";
	public static final String KEY_NAV_BACK_COLOR = "nav_background_color";
	/**
	 * Relative to the external storage root; downloads, reads and deletes all build their paths
	 * from this folder plus a file name from the arrays below.
	 */
	public static final String NAV_DOWNLOAD_FOLDER = "/lenovomall/navbar/";
	public static final boolean SaveDownloadPublic = true;
	
	/**
	 * Tab indexes passed to setSelection and to listeners; 5 has no case in refreshNavBar or
	 * onClick, so selecting it leaves every tab in its normal look.
	 */
	public static final int NAVBAR_HOME = 0;
	public static final int NAVBAR_CLASSIFY= 1;
	public static final int NAVBAR_HUODONG = 2;
	public static final int NAVBAR_SHOPCAR = 3;
	public static final int NAVBAR_PERSONAL= 4;
	public static final int NAVBAR_VOLDIO  = 5;
	
	/**
	 * Values of navStyle and huodongStyle, taken from the bean's iconbig field; imageSelector
	 * treats any value other than STYLE_BIG like STYLE_NORMAL.
	 */
	public static final int STYLE_NORMAL = 0;
	public static final int STYLE_BIG    = 1;

	private static final boolean ChangeWeight = false;
	
	/**
	 * File names under the download folder. navIcons holds the selected (_s) and normal (_n) icon
	 * of each of the four fixed tabs, eight names in all; the receiver applies the nav set only
	 * when its map holds all eight, and likewise needs both huodongIcons names.
	 */
	public static final String navBackIcon = "nav_back_img.png";
	public static final String[] navIcons = new String[] { 
			"home_s.png", "home_n.png",
			"classify_s.png", "classify_n.png", 
			"shopcar_s.png", "shopcar_n.png", 
			"personal_s.png", "personal_n.png" };
	public static final String[] huodongIcons = new String[] { 
			"huodong_s.png", "huodong_n.png" };

	/**
	 * Called from refreshNavBar on every selection, including repeated ones and repaints caused by
	 * skin updates; mUrl is mHuoDongUrl for NAVBAR_HUODONG and null for every other index.
	 */
	public interface NavBarSelectListener {
		public void doSelect(int index, String mUrl);
	}

	private Context mContext;

	/**
	 * Each tab has a container used for visibility, a separate click area (the Click fields), a
	 * normal and a big ImageView of which imageSelector shows one, and a label.
	 */
	private RelativeLayout mHome;
	private RelativeLayout mClassify;
	private RelativeLayout mHuoDong;
	private RelativeLayout mShopcar;
	private RelativeLayout mPersonal;
	private RelativeLayout mHomeClick;
	private RelativeLayout mClassifyClick;
	private RelativeLayout mHuoDongClick;
	private RelativeLayout mShopcarClick;
	private RelativeLayout mPersonalClick;

	private ImageView mImgHome;
	private ImageView mImgClassify;
	private ImageView mImgHuoDong;
	private ImageView mImgShopcar;
	private ImageView mImgPersonal;
	private ImageView mImgHomeBig;
	private ImageView mImgClassifyBig;
	private ImageView mImgHuoDongBig;
	private ImageView mImgShopcarBig;
	private ImageView mImgPersonalBig;
	private TextView mTvHome;
	private TextView mTvClassify;
	private TextView mTvHuoDong;
	private TextView mTvShopcar;
	private TextView mTvPersonal;
	private ImageView mNavBackground;
	/**
	 * Link from the latest valid huodong config; handed to listeners when that tab is selected.
	 */
	private String mHuoDongUrl = null;
	
	private int navStyle = STYLE_NORMAL;
	private int huodongStyle = STYLE_NORMAL;

	/**
	 * Downloaded icons; a null field makes bitmapAdapter fall back to the bundled drawable.
	 */
	private Bitmap mHome_n;
	private Bitmap mHome_s;
	private Bitmap mClassify_n;
	private Bitmap mClassify_s;
	private Bitmap mShopcar_n;
	private Bitmap mShopcar_s;
	private Bitmap mPersonal_n;
	private Bitmap mPersonal_s;
	//huodong icons normal and selector.
	private Bitmap mHuoDong_n;
	private Bitmap mHuoDong_s;
	//nav text color normal and selector.
	private Integer mFontcolor_n;
	private Integer mFontcolor_s;
	
	private DownloadManager mDownloadManager;
	private DownloadCompleteReceiver mDownloadReceiver;
	/**
	 * Guards registration: the constructor registers first, so the first attach does not register
	 * again, detach unregisters once, and a later reattach registers again.
	 */
	private boolean mReceiverRegistered = false;
	
	/**
	 * Highlighted tab; starts at NAVBAR_HOME (0), is set by refreshNavBar, and is moved to home
	 * when the huodong tab is hidden while selected.
	 */
	private int mCurrentSelection;
	
	private List<NavBarSelectListener> mListenerList = new ArrayList<NavBarSelectListener>();

	public NavBarView(Context context) {
		this(context, null);
	}

	public NavBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Order matters: initNavBar must inflate the layout and find the views before the check
	 * methods write to them. The saved skin is applied from disk before any network request, and
	 * registering the receiver here means completions are received even before the view is
	 * attached.
	 */
	public NavBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initNavBar();
		checkNavBackground();
		checkDownloadIcons();
		checkHuoDong();
		mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		mDownloadReceiver = new DownloadCompleteReceiver();
		context.registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		mReceiverRegistered = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(!mReceiverRegistered) {
			mContext.registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			mReceiverRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if(mReceiverRegistered) {
			mContext.unregisterReceiver(mDownloadReceiver);
			mReceiverRegistered = false;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Collects downloaded files by name and applies them once a group is complete. request4NavBar
	 * sets the beans and JSON fields before queuing downloads, so they describe the skin being
	 * fetched when files arrive.
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {

		private Bitmap backBitmap;
		String backImage ;
		NavBarBean navBean ;
		NavHuoDongBean huodongBean ;
		String navbarJson ;
		String huodongJson ;
		private Map<String, Bitmap> iconMap = new HashMap<String, Bitmap>();
		/**
		 * Maps each DownloadManager id to the file name it was queued under. Only ids queued
		 * through doDownload are here, so completions of other downloads (or a missing id, read as
		 * -1) find no name and are ignored.
		 */
		Map<Long, String> downMap = new HashMap<Long, String>();
		private Map<String, Bitmap> huodongMap = new HashMap<String, Bitmap>();

		public DownloadCompleteReceiver() {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("test", "download receive");
			if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)  ){ 
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                String name = downMap.get(downId);
                if(!TextUtils.isEmpty(name)) {
                	// Routes on the file name: one of the eight nav icons, one of the two huodong
                	// icons, or the background image.
                	if(isNormalIcons(name)) {
                		// When the file is missing, the open below throws, the exception is
                		// printed and the icon is not added to the map.
                		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+NAV_DOWNLOAD_FOLDER, name);
                		if(!file.exists()) {
                			Log.e("test", "download file not exist");
                		}
                		try {
	                		FileInputStream fis = new FileInputStream(file);         
	                		// decodeStream yields null for an undecodable image, yet the name
	                		// still counts toward the set, so bitmapAdapter later shows the
	                		// bundled drawable for that icon.
	                		iconMap.put(name, BitmapFactory.decodeStream(fis));
                		} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
                		// Example: after the eighth distinct nav file arrives the map size reaches
                		// 8, the bitmaps are applied together, and only then is the JSON saved, so
                		// the next launch finds both the JSON and all eight files. A repeated name
                		// overwrites its entry and does not raise the count.
                		if(iconMap.size() == navIcons.length) {
                			updateCommonIcons(iconMap, navBean);
							if(navbarJson != null) {
								PreferencesUtil.putString(context, NavBarView.KEY_NAV_RESPONSE, navbarJson);
							}
                		}
                	} else if(isHuoDongIcons(name)) {
                		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+NAV_DOWNLOAD_FOLDER, name);
						try {
	                		FileInputStream fis = new FileInputStream(file);         
	                		huodongMap.put(name, BitmapFactory.decodeStream(fis));
                		} catch (FileNotFoundException e) {
						}
                		// Same rule for the huodong pair: both files must be in the map before
                		// updateHuoDongIcons runs and the huodong JSON is saved.
                		if(huodongMap.size() == huodongIcons.length) {
                			updateHuoDongIcons(huodongMap, huodongBean);
							if(huodongJson != null) {
								PreferencesUtil.putString(mContext, KEY_NAV_HUODONG, huodongJson);
							}
                		}
                	} else if(isBackgroundImage(name)) {
                		// The background is a single file, applied as soon as it opens; saving its
                		// URL lets the next config with the same URL skip the download.
                		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+NAV_DOWNLOAD_FOLDER, name);
						try {
							FileInputStream fis = new FileInputStream(file);         
	                		backBitmap = BitmapFactory.decodeStream(fis);
	                		updateBackground(null, backBitmap);
	                		PreferencesUtil.putString(mContext, KEY_NAV_BACK_IMG, backImage);
						} catch (FileNotFoundException e) {
						}
                	}
                }
			}
		}
	}

	/**
	 * Fetches the skin config asynchronously; an empty or null url does nothing. The body must be
	 * a JSON object holding "skin" and "huodong" entries, each a JSON string handled in its own
	 * try block, so a failure in one part still lets the other be processed.
	 */
	public void request4NavBar(String url) {
		if (!TextUtils.isEmpty(url)) {
			OkHttpUtils
					.get()
					.url(url)
					.build()
					.execute(new StringCallback() {

						@Override
						public void onError(Request request, Exception e) {
							// On a network error every custom resource is discarded: files
							// deleted, saved keys cleared and defaults applied, so the bar returns
							// to its bundled look.
							for(String name : navIcons){doDelete(name);}
							doDelete(navBackIcon);
							PreferencesUtil.putString(mContext, KEY_NAV_BACK_IMG, null);
							PreferencesUtil.putString(mContext, KEY_NAV_BACK_COLOR, null);
							PreferencesUtil.putString(mContext, KEY_NAV_RESPONSE, null);
							updateCommonIcons(null, null);
							updateBackground(null, null);
							for(String name : huodongIcons){doDelete(name);}
							PreferencesUtil.putString(mContext, KEY_NAV_HUODONG, null);
							updateHuoDongIcons(null, null);
						}

						@Override
						public void onResponse(String response) {
							JSONObject jsobj;
							try {
								// A body that is not a JSON object leaves the current skin
								// untouched.
								jsobj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}
							
							try {
								String navJson = jsobj.getString("skin");
								NavBarBean bean = JsonUtil.json2Bean(navJson, NavBarBean.class);
								boolean equal;
								String oldResponse;
								// A missing or disabled skin resets nav icons, labels, colors and
								// background to defaults.
								if(bean == null || !bean.iswork()) {
									for(String name : navIcons){doDelete(name);}
									doDelete(navBackIcon);
									PreferencesUtil.putString(mContext, KEY_NAV_BACK_IMG, null);
									PreferencesUtil.putString(mContext, KEY_NAV_BACK_COLOR, null);
									PreferencesUtil.putString(mContext, KEY_NAV_RESPONSE, null);
									updateCommonIcons(null, null);
									updateBackground(null, null);
								} else {
									// Icons are downloaded only for a validated bean. The bean and
									// JSON go to the receiver first so they are in place when the
									// downloads finish.
									if(bean.isValidate()) {
										mDownloadReceiver.navbarJson = navJson;
										mDownloadReceiver.navBean = bean;
										oldResponse = PreferencesUtil.getString(mContext, KEY_NAV_RESPONSE);
										// When StringUtil.equalWithoutBlank reports the new JSON
										// equal to the saved one, the files already on disk are
										// kept and nothing is queued.
										equal = StringUtil.equalWithoutBlank(navJson, oldResponse);
										if(!equal) {
											// doDownload deletes the old file first, so until each
											// download completes that icon exists only as the
											// bitmap already in memory.
											doDownload(bean.getHome().getIcon_n(), "home_n.png");
											doDownload(bean.getHome().getIcon_s(),"home_s.png");
											doDownload(bean.getClassify().getIcon_n(),"classify_n.png");
											doDownload(bean.getClassify().getIcon_s(),"classify_s.png");
											doDownload(bean.getShopcar().getIcon_n(),"shopcar_n.png");
											doDownload(bean.getShopcar().getIcon_s(),"shopcar_s.png");
											doDownload(bean.getPersonal().getIcon_n(),"personal_n.png");
											doDownload(bean.getPersonal().getIcon_s(),"personal_s.png");
										}
									} 
									// Background choice: an image URL wins over a color, and with
									// neither the default color resource is used. Choosing a color
									// also deletes any cached background image and its saved URL.
									if(!TextUtils.isEmpty(bean.getBackimage())) {
										mDownloadReceiver.backImage = bean.getBackimage();
										oldResponse = PreferencesUtil.getString(mContext, KEY_NAV_BACK_IMG);
										equal = StringUtil.equalWithoutBlank(bean.getBackimage(), oldResponse);
										if(!equal) {
											doDownload(bean.getBackimage(), navBackIcon);
										}
									} else if(!TextUtils.isEmpty(bean.getBackcolor())) {
										oldResponse = PreferencesUtil.getString(mContext, KEY_NAV_BACK_COLOR);
										equal = StringUtil.equalWithoutBlank(bean.getBackcolor(), oldResponse);
										if(!equal) {
											// Saved only when different; the color is applied
											// below in either case.
											PreferencesUtil.putString(mContext, KEY_NAV_BACK_COLOR, bean.getBackcolor());
										}
										doDelete(navBackIcon);
										PreferencesUtil.putString(mContext, KEY_NAV_BACK_IMG, null);
										updateBackground(bean.getBackcolor(), null);
									} else {
										doDelete(navBackIcon);
										PreferencesUtil.putString(mContext, KEY_NAV_BACK_IMG, null);
										PreferencesUtil.putString(mContext, KEY_NAV_BACK_COLOR, null);
										updateBackground(null, null);
									}
								}
							} catch (JSONException e) {
								// A missing "skin" entry lands here and resets the nav part to
								// defaults; processing then continues with the huodong part.
								e.printStackTrace();
								for(String name : navIcons){doDelete(name);}
								doDelete(navBackIcon);
								PreferencesUtil.putString(mContext, KEY_NAV_BACK_IMG, null);
								PreferencesUtil.putString(mContext, KEY_NAV_BACK_COLOR, null);
								PreferencesUtil.putString(mContext, KEY_NAV_RESPONSE, null);
								updateCommonIcons(null, null);
								updateBackground(null, null);
							}
							
							//Huodong.
							try {
								String huodongJson = jsobj.getString("huodong");
								NavHuoDongBean huodongBean = JsonUtil.json2Bean(huodongJson, NavHuoDongBean.class);
								boolean equal;
								String oldResponse;
								// A missing, disabled or unvalidated huodong config deletes its
								// icons and hides the tab through updateHuoDongIcons with a null
								// bean.
								if(huodongBean == null || !huodongBean.iswork()) {
									for(String name : huodongIcons){doDelete(name);}
									PreferencesUtil.putString(mContext, KEY_NAV_HUODONG, null);
									updateHuoDongIcons(null, null);
								} else {
									if(huodongBean.isValidate()) {
										// The link is updated at once, before any icon download
										// finishes.
										mHuoDongUrl = huodongBean.getLink();
										mDownloadReceiver.huodongJson = huodongJson;
										mDownloadReceiver.huodongBean = huodongBean;
										oldResponse = PreferencesUtil.getString(mContext, KEY_NAV_HUODONG);
										equal = StringUtil.equalWithoutBlank(huodongJson, oldResponse);
										if(!equal) {
											doDownload(huodongBean.getIcon_n(), "huodong_n.png");
											doDownload(huodongBean.getIcon_s(),"huodong_s.png");
										}
									} else {
										for(String name : huodongIcons){doDelete(name);}
										PreferencesUtil.putString(mContext, KEY_NAV_HUODONG, null);
										updateHuoDongIcons(null, null);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								for(String name : huodongIcons){doDelete(name);}
								PreferencesUtil.putString(mContext, KEY_NAV_HUODONG, null);
								updateHuoDongIcons(null, null);
							}
							
						}
					});
		}
	}
	
	/**
	 * Queues one file under the given name in the nav folder and records its id for the receiver.
	 * Any exception while building or enqueuing the request is swallowed; the name is then never
	 * recorded, so its group never completes.
	 */
	private void doDownload(String url, String name) {
		try {
			doDelete(name);
			DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
			down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			down.setShowRunningNotification(false);
			down.setVisibleInDownloadsUi(false);
	        //download public storage.
	        down.setDestinationInExternalPublicDir(
	        		NAV_DOWNLOAD_FOLDER, name);
			long downloadId = mDownloadManager.enqueue(down);
			mDownloadReceiver.downMap.put(downloadId, name);
		} catch(Exception e){}
	}

	/**
	 * Makes sure the nav folder exists under external storage; failures are ignored.
	 */
	private void createDownloadFolder() {
		try {
			File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), NAV_DOWNLOAD_FOLDER);
	        if(!folder.exists()&& !folder.isDirectory()){
	            folder.mkdirs();
	        } 
		}catch (Exception e) {}
	}

	/**
	 * Removes a cached file by name if present; used before each download and whenever a skin part
	 * is reset.
	 */
	private void doDelete(String name) {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+NAV_DOWNLOAD_FOLDER, name);
		if(file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * Turns on the paint's fake bold for all five labels instead of setting a bold typeface.
	 */
	private void setFondBold() {
        TextPaint tpHome = mTvHome.getPaint();  
        tpHome.setFakeBoldText(true);
        TextPaint tpClassify = mTvClassify.getPaint();  
        tpClassify.setFakeBoldText(true);
        TextPaint tpHuoDong = mTvHuoDong.getPaint();  
        tpHuoDong.setFakeBoldText(true);
        TextPaint tpShopcar = mTvShopcar.getPaint();  
        tpShopcar.setFakeBoldText(true);
        TextPaint tpPersonal = mTvPersonal.getPaint();  
        tpPersonal.setFakeBoldText(true);
	}
	
	/**
	 * Inflates the layout into this view and wires both click targets of every tab to onClick;
	 * must run before any method that touches the view fields.
	 */
	private void initNavBar() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_navbar, this,
				true);
		mHome = (RelativeLayout) findViewById(R.id.ll_home);
		mClassify = (RelativeLayout) findViewById(R.id.ll_classify);
		mShopcar = (RelativeLayout) findViewById(R.id.ll_shopcar);
		mPersonal = (RelativeLayout) findViewById(R.id.ll_personal);
		mHuoDong = (RelativeLayout) findViewById(R.id.ll_huodong);
		mHomeClick = (RelativeLayout) findViewById(R.id.rl_home_click);
		mClassifyClick = (RelativeLayout) findViewById(R.id.rl_classify_click);
		mHuoDongClick = (RelativeLayout) findViewById(R.id.rl_huodong_click);
		mShopcarClick = (RelativeLayout) findViewById(R.id.rl_shopcar_click);
		mPersonalClick = (RelativeLayout) findViewById(R.id.rl_personal_click);
		mImgHome = (ImageView) findViewById(R.id.iv_home);
		mImgClassify = (ImageView) findViewById(R.id.iv_classify);
		mImgHuoDong = (ImageView) findViewById(R.id.iv_huodong);
		mImgShopcar = (ImageView) findViewById(R.id.iv_shopcar);
		mImgPersonal = (ImageView) findViewById(R.id.iv_personal);
		mImgHomeBig = (ImageView) findViewById(R.id.iv_home_big);
		mImgClassifyBig = (ImageView) findViewById(R.id.iv_classify_big);
		mImgHuoDongBig = (ImageView) findViewById(R.id.iv_huodong_big);
		mImgShopcarBig = (ImageView) findViewById(R.id.iv_shopcar_big);
		mImgPersonalBig = (ImageView) findViewById(R.id.iv_personal_big);
		mTvHome = (TextView) findViewById(R.id.tv_home);
		mTvClassify = (TextView) findViewById(R.id.tv_classify);
		mTvHuoDong = (TextView) findViewById(R.id.tv_huodong);
		mTvShopcar = (TextView) findViewById(R.id.tv_shopcar);
		mTvPersonal = (TextView) findViewById(R.id.tv_personal);
		mNavBackground = (ImageView) findViewById(R.id.navbar_background);
		mImgHomeBig.setOnClickListener(this);
		mImgClassifyBig.setOnClickListener(this);
		mImgHuoDongBig.setOnClickListener(this);
		mImgShopcarBig.setOnClickListener(this);
		mImgPersonalBig.setOnClickListener(this);
		mHomeClick.setOnClickListener(this);
		mClassifyClick.setOnClickListener(this);
		mHuoDongClick.setOnClickListener(this);
		mShopcarClick.setOnClickListener(this);
		mPersonalClick.setOnClickListener(this);
		setFondBold();
		//create folder for download navbar icons and background.
		createDownloadFolder();
	}
	
	/**
	 * Restores the last background at startup: the cached image is decoded only when an image URL
	 * was saved, and updateBackground prefers that bitmap over the saved color. If the file is
	 * gone, the saved color or the default is used.
	 */
	private void checkNavBackground() {
		Bitmap oldBackBitmap = null;
		String oldBackimg = PreferencesUtil.getString(getContext(), KEY_NAV_BACK_IMG);
		String oldBackColor = PreferencesUtil.getString(getContext(), KEY_NAV_BACK_COLOR);
		if(!TextUtils.isEmpty(oldBackimg)) {
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+NAV_DOWNLOAD_FOLDER, navBackIcon);
			try {
				FileInputStream fis = new FileInputStream(file);         
				oldBackBitmap = BitmapFactory.decodeStream(fis); 
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		updateBackground(oldBackColor, oldBackBitmap);
	}
	
	/**
	 * Restores the huodong tab from the saved JSON and cached files; when nothing valid is saved,
	 * updateHuoDongIcons is not called and the tab keeps the visibility given by the layout.
	 */
	private void checkHuoDong() {
		String oldResponse = PreferencesUtil.getString(getContext(), KEY_NAV_HUODONG);
		if(!TextUtils.isEmpty(oldResponse)) {
			NavHuoDongBean bean = JsonUtil.json2Bean(oldResponse, NavHuoDongBean.class);
			if(bean != null && bean.iswork() && bean.isValidate()) {
				mHuoDongUrl = bean.getLink();
				huodongStyle = bean.getIconbig();
				Map<String, Bitmap> iconMap = new HashMap<String, Bitmap>();
				for(String name : huodongIcons) {
					File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+NAV_DOWNLOAD_FOLDER, name);
					try {
		        		FileInputStream fis = new FileInputStream(file);         
		        		iconMap.put(name, BitmapFactory.decodeStream(fis));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				// A missing file is simply absent from the map, so updateHuoDongIcons gets null
				// for it and the bundled drawable is used.
				updateHuoDongIcons(iconMap, bean);
			}
		}
	}
	
	/**
	 * Restores nav labels, text colors, style and icons from the saved JSON. It does not repaint
	 * itself; the values show at the next refreshNavBar, such as the one made through checkHuoDong
	 * or setSelection.
	 */
	private void checkDownloadIcons() {
		String oldResponse = PreferencesUtil.getString(getContext(), KEY_NAV_RESPONSE);
		if(!TextUtils.isEmpty(oldResponse)) {
			NavBarBean bean = JsonUtil.json2Bean(oldResponse, NavBarBean.class);
			if(bean != null) {
				// An unparsable color string is ignored and the resource color stays in use.
				if(!TextUtils.isEmpty(bean.getTextcolor_n())) {
					try{
						mFontcolor_n = Color.parseColor(bean.getTextcolor_n());
					} catch (Exception e) {}
				}
				if(!TextUtils.isEmpty(bean.getTextcolor_s())) {
					try{
						mFontcolor_s = Color.parseColor(bean.getTextcolor_s());
					} catch (Exception e) {}
				}
				if(bean.getHome()!=null && !TextUtils.isEmpty(bean.getHome().getName())) {
					mTvHome.setText(bean.getHome().getName());
				}
				if(bean.getClassify()!=null && !TextUtils.isEmpty(bean.getClassify().getName())) {
					mTvClassify.setText(bean.getClassify().getName());
				}
				if(bean.getShopcar()!=null && !TextUtils.isEmpty(bean.getShopcar().getName())) {
					mTvShopcar.setText(bean.getShopcar().getName());
				}
				if(bean.getPersonal()!=null && !TextUtils.isEmpty(bean.getPersonal().getName())) {
					mTvPersonal.setText(bean.getPersonal().getName());
				}
				navStyle = bean.getIconbig();
				Map<String, Bitmap> iconMap = new HashMap<String, Bitmap>();
				for(String name : navIcons) {
					File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+NAV_DOWNLOAD_FOLDER, name);
					try {
		        		FileInputStream fis = new FileInputStream(file);         
		        		iconMap.put(name, BitmapFactory.decodeStream(fis));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
		        	// The icon fields are set only when all eight files have opened, which can
		        	// happen on the last pass at most, so a partial cache leaves every nav icon on
		        	// its bundled drawable.
		        	if(iconMap.size() == navIcons.length) {
				mHome_n = iconMap.get("home_n.png");
				mHome_s = iconMap.get("home_s.png");
				mClassify_n = iconMap.get("classify_n.png");
				mClassify_s = iconMap.get("classify_s.png");
				mShopcar_n = iconMap.get("shopcar_n.png");
				mShopcar_s = iconMap.get("shopcar_s.png");
				mPersonal_n = iconMap.get("personal_n.png");
				mPersonal_s = iconMap.get("personal_s.png");
					}
				}
			}
		}
	}

	/**
	 * Duplicates are ignored, so each listener is called once per selection.
	 */
	public void registerSelectListener(NavBarSelectListener listener) {
		if(!mListenerList.contains(listener)) {
			mListenerList.add(listener);
		}
	}
	
	public void removeSelectListener(NavBarSelectListener listener) {
		if(mListenerList.contains(listener)) {
			mListenerList.remove(listener);
		}
	}

	/**
	 * Repaints all tabs with the given one highlighted and notifies listeners even when it was
	 * already selected.
	 */
	public void setSelection(int selection) {
		refreshNavBar(selection);
	}
	
	/**
	 * Priority: bitmap, then a parsable color string, then the nav_back color resource. An
	 * unparsable color clears the image but keeps the previous background color.
	 */
	public void updateBackground(String backcolor, Bitmap backBitmap) {
		if (backBitmap != null) {// backimage
			mNavBackground.setImageBitmap(backBitmap);
		} else if(!TextUtils.isEmpty(backcolor)){// backcolor
			mNavBackground.setImageBitmap(null);
			try{
				Integer backcolor_id = Color.parseColor(backcolor);
				mNavBackground.setBackgroundColor(backcolor_id);
			} catch (Exception e) {}
		} else {// alldefault
			mNavBackground.setImageBitmap(null);
			mNavBackground.setBackgroundColor(getResources().getColor(R.color.nav_back));
		}
	}
	
	/**
	 * Shows the huodong tab and its label only for a working, validated bean; otherwise hides the
	 * tab and, if it was selected, moves the selection to home before the repaint so listeners are
	 * told home is selected.
	 */
	public void updateHuoDongIcons(Map<String, Bitmap> iconMap , NavHuoDongBean bean) {
		if(bean != null && bean.iswork() && bean.isValidate()) {
			mHuoDong.setVisibility(View.VISIBLE);
		 	if(!TextUtils.isEmpty(bean.getName())) {
		 		mTvHuoDong.setVisibility(View.VISIBLE);
		 		mTvHuoDong.setText(bean.getName());
		 	} else {
		 		mTvHuoDong.setVisibility(View.GONE);
		 	}
		 	huodongStyle = bean.getIconbig();
		} else {
			mHuoDong.setVisibility(View.GONE);
			if(mCurrentSelection == NavBarView.NAVBAR_HUODONG) {
				mCurrentSelection = NavBarView.NAVBAR_HOME;
			}
			huodongStyle = STYLE_NORMAL;
		}
		// A null map resets both icons to the bundled drawables; an entry missing from a map does
		// the same for that one icon.
		if(iconMap == null) {
			mHuoDong_n = null;
			mHuoDong_s = null;
		} else {
			mHuoDong_n = iconMap.get("huodong_n.png");
			mHuoDong_s = iconMap.get("huodong_s.png");
		}
		refreshNavBar(mCurrentSelection);
	}

	/**
	 * Applies the nav part of a skin: a null map restores the bundled icons, a null bean restores
	 * default labels, colors and normal style, and the current selection is then repainted.
	 */
	public void updateCommonIcons(Map<String, Bitmap> iconMap , NavBarBean bean) {
		if(iconMap == null) {
			mHome_n = null;
			mHome_s = null;
			mClassify_n = null;
			mClassify_s = null;
			mShopcar_n = null;
			mShopcar_s = null;
			mPersonal_n = null;
			mPersonal_s = null;
		} else {
			mHome_n = iconMap.get("home_n.png");
			mHome_s = iconMap.get("home_s.png");
			mClassify_n = iconMap.get("classify_n.png");
			mClassify_s = iconMap.get("classify_s.png");
			mShopcar_n = iconMap.get("shopcar_n.png");
			mShopcar_s = iconMap.get("shopcar_s.png");
			mPersonal_s = iconMap.get("personal_s.png");
			mPersonal_n = iconMap.get("personal_n.png");
		}
		if(bean != null) {
			// An empty color clears the custom one, while an unparsable one keeps the previous
			// value.
			if(!TextUtils.isEmpty(bean.getTextcolor_n())) {
				try{
					mFontcolor_n = Color.parseColor(bean.getTextcolor_n());
				} catch (Exception e) {}
			} else {
				mFontcolor_n = null;
			}
			if(!TextUtils.isEmpty(bean.getTextcolor_s())) {
				try{
					mFontcolor_s = Color.parseColor(bean.getTextcolor_s());
				} catch (Exception e) {}
			} else {
				mFontcolor_s = null;
			}
			// An empty name keeps the label's current text, which may come from an earlier skin.
			if(bean.getHome()!=null && !TextUtils.isEmpty(bean.getHome().getName())) {
				mTvHome.setText(bean.getHome().getName());
			}
			if(bean.getClassify()!=null && !TextUtils.isEmpty(bean.getClassify().getName())) {
				mTvClassify.setText(bean.getClassify().getName());
			}
			if(bean.getShopcar()!=null && !TextUtils.isEmpty(bean.getShopcar().getName())) {
				mTvShopcar.setText(bean.getShopcar().getName());
			}
			if(bean.getPersonal()!=null && !TextUtils.isEmpty(bean.getPersonal().getName())) {
				mTvPersonal.setText(bean.getPersonal().getName());
			}
			navStyle = bean.getIconbig();
		} else {
			mFontcolor_n = null;
			mFontcolor_s = null;
			mTvHome.setText(mContext.getResources().getString(R.string.nav_home));
			mTvClassify.setText(mContext.getResources().getString(R.string.nav_classify));
			mTvShopcar.setText(mContext.getResources().getString(R.string.nav_shopcar));
			mTvPersonal.setText(mContext.getResources().getString(R.string.nav_personal));
			navStyle = STYLE_NORMAL;
		}
		refreshNavBar(mCurrentSelection);
	}
	
	/**
	 * Returns the downloaded bitmap, or decodes the bundled resource when it is null; that decode
	 * runs on every repaint.
	 */
	private Bitmap bitmapAdapter(@DrawableRes int resId, Bitmap newMap) {
		return newMap == null? BitmapFactory.decodeResource(getResources(), resId) : newMap;
	}
	
	/**
	 * Same fallback for colors: a null color means the resource color is used.
	 */
	private int colorAdapter(@DrawableRes int resId, Integer color) {
		return color == null ? getResources().getColor(resId) : color;
	}
	
	/**
	 * Paints every tab in its normal state; refreshNavBar then overwrites the selected tab, so
	 * running these two steps in order leaves exactly one tab highlighted.
	 */
	private void resetResource() {
		imageSelector(mImgHome,mImgHomeBig,navStyle).setImageBitmap(bitmapAdapter(R.drawable.home_n, mHome_n));
		imageSelector(mImgClassify,mImgClassifyBig,navStyle).setImageBitmap(bitmapAdapter(R.drawable.classify_n, mClassify_n));
		imageSelector(mImgShopcar,mImgShopcarBig,navStyle).setImageBitmap(bitmapAdapter(R.drawable.shopcar_n, mShopcar_n));
		imageSelector(mImgHuoDong,mImgHuoDongBig,huodongStyle).setImageBitmap(bitmapAdapter(R.drawable.huodong_n, mHuoDong_n));
		imageSelector(mImgPersonal,mImgPersonalBig,navStyle).setImageBitmap(bitmapAdapter(R.drawable.personal_n, mPersonal_n));
		mTvHome.setTextColor(colorAdapter(R.color.nav_txt_default, mFontcolor_n));
		mTvClassify.setTextColor(colorAdapter(R.color.nav_txt_default, mFontcolor_n));
		mTvHuoDong.setTextColor(colorAdapter(R.color.nav_txt_default, mFontcolor_n));
		mTvShopcar.setTextColor(colorAdapter(R.color.nav_txt_default, mFontcolor_n));
		mTvPersonal.setTextColor(colorAdapter(R.color.nav_txt_default, mFontcolor_n));
	}
	
	/**
	 * The huodong link may still be null if no valid huodong config has been seen.
	 */
	private void updateListener(int selection) {
		if(mListenerList != null) {
			for(NavBarSelectListener listener : mListenerList) {
				if(selection == NAVBAR_HUODONG) {
					listener.doSelect(selection, mHuoDongUrl);
				} else {
					listener.doSelect(selection, null);
				}
			}
		}
	}
	
	/**
	 * Shows one view of the pair, hides the other and returns the visible one so the caller can
	 * set its image. Example: style 1 hides normal and returns big; style 0 or an unknown value
	 * such as 7 returns normal.
	 */
	private ImageView imageSelector(ImageView normal, ImageView big,int style) {
		ImageView sel = normal;
		if(style == STYLE_NORMAL) {
			sel.setVisibility(View.VISIBLE);
			big.setVisibility(View.GONE);
		} else if(style == STYLE_BIG) {
			sel.setVisibility(View.GONE);
			big.setVisibility(View.VISIBLE);
			sel = big;
		} else {
			sel.setVisibility(View.VISIBLE);
			big.setVisibility(View.GONE);
		}
		return sel;
	}
	
	/**
	 * Central repaint: resets all tabs, records the selection, highlights the chosen tab with its
	 * _s icon and selected text color, and finally notifies listeners.
	 */
	private void refreshNavBar(int selection) {
		resetResource();
		mCurrentSelection = selection;
		switch (selection) {
		case NAVBAR_HOME:
			imageSelector(mImgHome,mImgHomeBig,navStyle).setImageBitmap(bitmapAdapter(R.drawable.home_s, mHome_s));
			mTvHome.setTextColor(colorAdapter(R.color.nav_txt_select, mFontcolor_s));
			break;
		case NAVBAR_CLASSIFY:
			imageSelector(mImgClassify,mImgClassifyBig,navStyle).setImageBitmap(bitmapAdapter(R.drawable.classify_s, mClassify_s));
			mTvClassify.setTextColor(colorAdapter(R.color.nav_txt_select, mFontcolor_s));
			break;
		case NAVBAR_HUODONG:
			imageSelector(mImgHuoDong,mImgHuoDongBig,huodongStyle).setImageBitmap(bitmapAdapter(R.drawable.huodong_s, mHuoDong_s));
			mTvHuoDong.setTextColor(colorAdapter(R.color.nav_txt_select, mFontcolor_s));
			break;
		case NAVBAR_SHOPCAR:
			imageSelector(mImgShopcar,mImgShopcarBig,navStyle).setImageBitmap(bitmapAdapter(R.drawable.shopcar_s, mShopcar_s));
			mTvShopcar.setTextColor(colorAdapter(R.color.nav_txt_select, mFontcolor_s));
			break;
		case NAVBAR_PERSONAL:
			imageSelector(mImgPersonal,mImgPersonalBig,navStyle).setImageBitmap(bitmapAdapter(R.drawable.personal_s, mPersonal_s));
			mTvPersonal.setTextColor(colorAdapter(R.color.nav_txt_select, mFontcolor_s));
			break;

		default:
			break;
		}
		updateListener(selection);
	}

	/**
	 * Both the big icon and the click area of a tab map to the same index; every click notifies
	 * listeners, also on the tab already selected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_home_big:
		case R.id.rl_home_click:
				refreshNavBar(NAVBAR_HOME);
			break;
		case R.id.iv_classify_big:	
		case R.id.rl_classify_click:
				refreshNavBar(NAVBAR_CLASSIFY);
			break;
		case R.id.iv_huodong_big:
		case R.id.rl_huodong_click:
				refreshNavBar(NAVBAR_HUODONG);
			break;
		case R.id.iv_shopcar_big:
		case R.id.rl_shopcar_click:
				refreshNavBar(NAVBAR_SHOPCAR);
			break;
		case R.id.iv_personal_big:
		case R.id.rl_personal_click:
				refreshNavBar(NAVBAR_PERSONAL);
			break;
		default:
			break;
		}
	}

	public int getCurrentSelection() {
		return mCurrentSelection;
	}

	/**
	 * Membership tests the receiver uses to route a finished file by name; a null name returns
	 * false.
	 */
	public static boolean isNormalIcons(String name) {
		boolean is = false;
		for(String item : navIcons) {
			if(item.equals(name)) {
				is = true;
				break;
			}
		}
		return is;
	}
	
	public static boolean isHuoDongIcons(String name) {
		boolean is = false;
		for(String item : huodongIcons) {
			if(item.equals(name)) {
				is = true;
				break;
			}
		}
		return is;
	}

	public static boolean isBackgroundImage(String name) {
		return navBackIcon.equals(name);
	}

}
