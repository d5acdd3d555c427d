/*
 * Hosts one web page inside a WebView, together with a native header bar and an optional floating
 * live-video panel. onCreate picks the page URL from an intent extra chosen by the intent action
 * and logs analytics. initWebView then sets the user agent, the JavaScript bridge and the login
 * cookie, and loads the page or a bundled error page. Header taps run page functions through
 * javascript: URLs. The page answers through the HeadInterFace callbacks, which switch the header
 * layout, fill the overflow list and move the red underline. With the "FloView" action, a
 * draggable video panel plays over the page through LiveClient, and onDestroy may copy page
 * cookies back into app storage.
 */
package com.lenovo.lenovomall.common.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.adapter.HeadListViewAdptar;
import com.lenovo.lenovomall.common.bean.HeadBean;
import com.lenovo.lenovomall.common.config.Global;
import com.lenovo.lenovomall.common.javascript.CallbackFunction;
import com.lenovo.lenovomall.common.javascript.JavaScriptInterface;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.DensityUtil;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PhoneInfoUtil;
import com.lenovo.lenovomall.common.view.AdvancedWebView;
import com.lenovo.lenovomall.common.view.ClearEditText;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.video.ksyplayer.LiveClient;
import com.lenovo.lenovomall.common.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for the header and video-panel views. It also receives the header
 * callbacks from JavaScriptInterface and the load-status callbacks from MyWebViewClient.
 */
public class CommonWebClientActivity extends Activity implements View.OnClickListener, JavaScriptInterface.HeadInterFace, MyWebViewClient.WebLoadSturt {

    /**
     * ButterKnife.inject in onCreate fills these three fields. The back bar is shown only when the
     * device is offline at startup.
     */
    @InjectView(R.id.id_web_back)
    RelativeLayout idWebBack;
    @InjectView(R.id.id_common_webview)
    AdvancedWebView idCommonWebview;

    @InjectView(R.id.btn_web_back)
    ImageButton btnWebBack;

    private Context mContext;
    private String url;
    private String collectData = "";
    /**
     * initWebView looks up the same view id again, so this refers to the same view as
     * idCommonWebview.
     */
    private AdvancedWebView web;
    private MyWebViewClient myWebViewClient;
    /**
     * Static, so one value is shared by every instance. initWebView reads it once and passes it to
     * JavaScriptInterface, so it must be set before the activity is created to reach that page.
     */
    private static CallbackFunction mFunction;
    private HashMap<String, String> cookieMap;
    /**
     * The intent action decides which extra holds the URL. It is also passed on to
     * JavaScriptInterface.
     */
    private String actionTag;
    /**
     * Stays null unless the action is "FloView". Every later use checks for null first.
     */
    private LiveClient liveClient = null;

    //兼容正在播放视频的逻辑

    private SeekBar seekBar;
    private TextView sumtime;
    private TextView currenttime;
    private SurfaceView surfaceView;
    private ImageButton pauserimageButton;
    private ImageView closeImag;
    private LinearLayout sekLayout;//linearlayout
    private RelativeLayout sekRelativelayout;//状态栏
    private FrameLayout frameLayout;
    private LinearLayout redbackLyout;//无wifi模式下的界面布局
    private ImageView imagexit;//退出
    private ImageView imagclose;//关闭
    private ImageView roomimage;//放大
    private TextView  textvermicelli;//粉丝数量
    /**
     * The stream location passed to LiveClient.getInstance, used only for "FloView" launches.
     */
    private String path = "rtmp://live.hkstv.hk.lxdns.com/live/hks";
    private PassParameter parameter;
    private long duration;
    private long currentduration;
    /**
     * On the system-dialog close broadcast, forces portrait orientation so that a full-screen
     * landscape video does not stay rotated.
     */
    BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction()=="android.intent.action.CLOSE_SYSTEM_DIALOGS"){
                Log.e("tag","home____CommonWebClientActivity________");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
    /**
     * Order matters here. ButterKnife.inject must run before initWebView, which uses idWebBack and
     * btnWebBack. initWindowView must run before initlayoutParams and slidePostion, because both
     * use the panel views it binds. The WebView touch listener uses HeadListView, which is bound
     * later in InitHeadModule; this works only because the listener fires after onCreate returns.
     */
    ;@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("tag","CommonWebClientActivity");
        IntentFilter filter=new IntentFilter();
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(homeReceiver, filter);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_single_webview);
        ButterKnife.inject(this);
        mContext = this;
        actionTag = this.getIntent().getAction();
        // Maps the action to its extra: "weixin" reads "Url", "c2cPlugUrl" reads "c2c", "c2cShare"
        // reads "c2cShareUrl", and any other action reads "detailUrl". collectData is read only in
        // the default branch; otherwise it keeps its initial "".
        if (actionTag != null && actionTag.equals("weixin")) {
            url = this.getIntent().getStringExtra("Url");
        } else if (actionTag != null && actionTag.equals("c2cPlugUrl")) {
            url = this.getIntent().getStringExtra("c2c");
        } else if (actionTag != null && actionTag.equals("c2cShare")) {
            url = this.getIntent().getStringExtra("c2cShareUrl");
        } else {
            url = this.getIntent().getStringExtra("detailUrl");
            collectData = this.getIntent().getStringExtra("collectData");


        }
        //统计代码部分
        parameter = PassParameter.getInstance(this);
        // The URL is form-encoded as UTF-8 before logging. For example, "a b/c" becomes "a+b%2Fc".
        // The catch cannot fire in practice, because every Java platform must support UTF-8.
        if (!TextUtils.isEmpty(url)) {
            try {
                String urlEncode = URLEncoder.encode(url, "UTF-8");
                parameter.eventAnalysisParameter("CommonWebClientActivity",urlEncode);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
        // This second event is logged on every launch, even when collectData is empty.
        parameter.eventAnalysisParameter("CommonWebClientActivity",collectData);
        initWebView(url);
        // Remote debugging of WebView contents is available only from KitKat on. The method is
        // static, although it is called through the instance here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web.setWebContentsDebuggingEnabled(true);
        }

        initWindowView();
        initlayoutParams();
        // Only a "FloView" launch creates a client. The surface is passed both to getInstance and
        // to setView before playback starts.
        if("FloView".equals(getIntent().getAction())) {
            liveClient =LiveClient.getInstance(path,surfaceView);
        }
        if (liveClient != null) {
            liveClient.setView(surfaceView);
            liveClient.startPlay();
        }
        slidePostion();
    }

    /**
     * Binds the floating-panel views and registers this activity as their click listener. The
     * panel is shown only for "FloView" launches; the pause button and follower count start
     * hidden. The header views are bound last, through InitHeadModule.
     */
    public void initWindowView() {
        //初始视图
        sekLayout = (LinearLayout) findViewById(R.id.float_progress_linearlayout_id);
        sekRelativelayout = (RelativeLayout)findViewById(R.id.float_relativelayout_id);
        if("FloView".equals(getIntent().getAction())){
                sekRelativelayout.setVisibility(View.VISIBLE);
        }
        roomimage = (ImageView) findViewById(R.id.float_progress_linearlayout_imagview_zoom_id);
        seekBar = (SeekBar) findViewById(R.id.float_progress_linearlayout_sekbar_id);
        textvermicelli = (TextView) findViewById(R.id.float_surface_textview_vermicelli_id);
        surfaceView =  (SurfaceView)findViewById(R.id.float_surface_id);
        closeImag = (ImageView)findViewById(R.id.float_surface_close_id);
        pauserimageButton = (ImageButton) findViewById(R.id.float_surface_stat_pause_id);
        pauserimageButton.setVisibility(View.GONE);
        sumtime = (TextView) findViewById(R.id.float_progress_linearlayout_sumtime_id);
        currenttime = (TextView) findViewById(R.id.float_progress_linearlayout_textview_currenttime_id);
        redbackLyout = (LinearLayout) findViewById(R.id.float_nothave_wifi_linearlayout_id);
        imagexit = (ImageView)findViewById(R.id.float_nothave_wifi_linearlayout_imagview_exit_id);
        imagclose = (ImageView) findViewById(R.id.float_nothave_wifi_linearlayout_close_id);
        frameLayout = (FrameLayout) findViewById(R.id.float_commonweb_frameLayout_view_id);
        // A clickable view claims the gesture in onTouchEvent, so the drag listener in
        // slidePostion keeps getting MOVE and UP events even though it returns false.
        surfaceView.setClickable(true);
        closeImag.setOnClickListener(this);
        pauserimageButton.setOnClickListener(this);
        roomimage.setOnClickListener(this);
        imagexit.setOnClickListener(this);
        imagclose.setOnClickListener(this);
        textvermicelli.setVisibility(View.GONE);
        InitHeadModule();
    }

    /**
     * Head_layout holds three alternative bars: common, detail and search. The headKind* callbacks
     * show exactly one of them and hide the other two.
     */
    LinearLayout Head_Detail_layout;// Detail
    LinearLayout Head_Common_layout;// Common
    LinearLayout Head_layout;// all_layout
    ImageView Head_Common_back; //Common
    ImageView Common_back; //Common
    ImageView Detail_back; //Detail

    TextView  Head_Common_text;
    TextView pruductColumn; //Detail
    TextView detaiColumn;  //Detail
    TextView collocateColumn;  //Detail
    TextView evaluateColumn;     //Detail
    /**
     * setT moves and resizes this underline beneath the selected detail tab.
     */
    View RedLine_layout;   //红线跟随移动


    TextView Head_Search_text;  //Detail
    ClearEditText Head_Search_editText;  //Detail
    LinearLayout Head_Search_layout;//Search
    ImageView Head_Common_more; //Common
    ImageView headMore_img; //Detail all
    // web 上showlistView
    List<HeadBean.myTou> listTou ;
    /**
     * Head_Common_back and Common_back are bound to the same view id, so both names refer to one
     * view. Every back button calls scriptInterface.goBack(), and the tab labels and "more"
     * buttons are handled in onClick.
     */
    public void InitHeadModule (){
         Head_Common_layout  =(LinearLayout)  findViewById(R.id.Head_Common_layout_id);
         Head_Common_back    =(ImageView)  findViewById(R.id.Head_Common_back_imag_id);
         Head_Common_text    =(TextView)  findViewById(R.id.Head_Common_text_id);

         Head_Common_more =(ImageView) findViewById(R.id.Head_Common_more_imag_id );

         Head_layout         =(LinearLayout)  findViewById(R.id.Head_layout_id);
         Head_Detail_layout  =(LinearLayout)  findViewById(R.id.Head_Detail_layout_id);
         Head_Search_layout  =(LinearLayout)  findViewById(R.id.Head_Search_layout_id);
         Head_Search_text   =(TextView)  findViewById(R.id.Head_Search_text_id);
         Head_Search_editText   =(ClearEditText) findViewById(R.id.Head_Search_conent_editext_id);

         RedLine_layout   =(View) findViewById(R.id.Red_Line_layout_id);
         pruductColumn   =(TextView)  findViewById(R.id.Head_pruduct_detail_pruductColumn_text_id);
         detaiColumn   =(TextView)  findViewById(R.id.Head_pruduct_detail_detaiColumn_text_id);
         collocateColumn   =(TextView)  findViewById(R.id.Head_pruduct_detail_collocateColumn_text_id);
         evaluateColumn   =(TextView)  findViewById(R.id.Head_pruduct_detail_evaluateColumn_text_id);

         HeadListView = (ListView) findViewById(R.id.Head_list_id);

         headMore_img =(ImageView) findViewById(R.id.Head_pruduct_detail_more_imag_id );

         Detail_back =(ImageView) findViewById(R.id.Head_Detail_back_imag_id );
         Common_back =(ImageView) findViewById(R.id.Head_Common_back_imag_id );

         Search_back =(ImageView) findViewById(R.id.Head_Search_back_imag_id );

        pruductColumn.setOnClickListener(this);
        detaiColumn.setOnClickListener(this);
        collocateColumn.setOnClickListener(this);
        evaluateColumn.setOnClickListener(this);
        headMore_img.setOnClickListener(this);
        Head_Common_more.setOnClickListener(this);
        Detail_back.setOnClickListener(this);
        Common_back.setOnClickListener(this);

        Search_back.setOnClickListener(this);



    }
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

    }

    /**
     * DIRECTION is true while landscape is requested or active; setRoomLayout and
     * onConfigurationChanged keep it up to date. ISMOV is set by any drag move and cleared in the
     * surface click case.
     */
    boolean DIRECTION = false;
    private boolean ISMOV = false;
   /**
    * State for dragging the panel: the raw down point, the panel position and size at the down
    * event, the parent frame size, the finger delta, and the clamped target position.
    */
   int px = 0;
   int py = 0;
   int stX= 0;
   int stY = 0;
   int parentstx = 0;
   int parentsty = 0;
   int wonX = 0;
   int wonY = 0;
   int spaceX = 0;
   int  spaceY = 0;
   int locX = 0;
   int  locY = 0;
   /**
    * The panel's layout params, captured once by initlayoutParams. setLocation and
    * onConfigurationChanged change them in place, and they are null until initlayoutParams runs.
    */
   FrameLayout.LayoutParams params = null;

    private void initWebView(String url) {
        web = (AdvancedWebView) findViewById(R.id.id_common_webview);
        web.setHorizontalScrollBarEnabled(false);//水平方向
        web.setVerticalScrollBarEnabled(false); //垂直方向
        web.getSettings().setJavaScriptEnabled(true);
        // 添加参数
        String Agent = web.getSettings().getUserAgentString();
        web.getSettings().setUserAgentString(Agent+"/lenovomallapp/"+getImeiAndLenovoId()+"/newversion");
        web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        // The load-status callback is pointed at this activity before the client is attached to
        // the WebView.
        myWebViewClient = new MyWebViewClient(this);
        myWebViewClient.setWebLoadSturt(this);
        Util.setVewSettings(web.getSettings());
        web.setWebViewClient(myWebViewClient);
        web.setWebChromeClient(new MyWebChromeClient());


         // The page sees the bridge as the global object "HomeIntent". setTouHaredFace routes the
         // bridge's header callbacks (headKind*, headStructureDate, headScorllByJs) back to this
         // activity.
         scriptInterface =   new JavaScriptInterface(web, this, null,mFunction,actionTag);
         scriptInterface.setTouHaredFace(this);
         web.addJavascriptInterface(scriptInterface, "HomeIntent");
        // A download request opens the file's URL in another app and closes this screen.
        web.setDownloadListener(new MyWebViewDownLoadListener());

        // If the app cookie holds a non-empty "cerpreg-passport" value, that value is written into
        // the WebView cookie store for four hosts, each with Max-Age 3600 seconds. The store is
        // then synced so that the first page load already carries the login.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookies = CookieUtil.getAPPCookie(getApplicationContext());

        //add cookie
        String validCookies = CookieUtil.getSpecificCookieValue("cerpreg-passport",cookies);
        if (validCookies != null && !validCookies.equals("")) {
            String validcookiesnew = "cerpreg-passport="+validCookies + ";"+"Max-Age=3600;"+"Domain=.mall-main.example;"+"Path = /";
            cookieManager.setCookie("mall-main.example",validcookiesnew);
            cookieManager.setCookie("mall-shop.example","cerpreg-passport="+validCookies + ";"+"Max-Age=3600;"+"Domain=.mall-shop.example;"+"Path = /");
            cookieManager.setCookie("mall-test.example","cerpreg-passport="+validCookies + ";"+"Max-Age=3600;"+"Domain=.mall-test-cn.example;"+"Path = /");
            cookieManager.setCookie("m.mall-test.example","cerpreg-passport="+validCookies + ";"+"Max-Age=3600;"+"Domain=.m.mall-test.example;"+"Path = /");
            CookieSyncManager.getInstance().sync();
        }

        // Online, the back bar is hidden and the URL is loaded, or the bundled 404 page when the
        // URL is null or empty. Offline, the bundled offline page loads and the back bar is shown;
        // its button finishes the activity.
        if (NetworkUtil.isNetworkConnected(this)) {
            idWebBack.setVisibility(View.GONE);
            if (url != null && !url.equals("")) {
                web.loadUrl(url);
            } else {
                web.loadUrl("file:///android_asset/networkerror/404.html");
            }

        } else {
            web.loadUrl("file:///android_asset/networkerror/index.html");
            idWebBack.setVisibility(View.VISIBLE);
            btnWebBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebClientActivity.this.finish();
                }
            });
        }

        // Any touch-down on the page closes the overflow list. Returning false leaves scrolling
        // and clicks to the WebView.
        web.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    HeadListView.setVisibility(View.GONE);
                    HeadMorViewIsVisib = false;
                }

                return false;
            }
        });

    }
    /**
     * Highlights the first detail tab every time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setT(pruductColumn,1);
    }
    /**
     * Playback is paused here but restarts only in onRestart, that is, after the activity has been
     * stopped. A pause without a stop does not restart it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (liveClient != null) {
            liveClient.pausePlay();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (liveClient != null) {
            liveClient.startPlay();
        }
    }

    /**
     * getCookie runs after super.onDestroy. The receiver registered in onCreate is removed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getCookie();
        unregisterReceiver(homeReceiver);
    }

    /**
     * Cookies are copied back only when the stored app cookie is exactly "" (a null value skips
     * this step). In that case, the WebView cookies for url are split on ';' and divided at the
     * first '=' with trimming, so " a=b=c" gives key "a" and value "b=c". The whole string is
     * saved if it has a passport value.
     */
    private void getCookie() {
        cookieMap = new HashMap<String, String>();
        CookieSyncManager.createInstance(getApplicationContext());
        String storedCookie = CookieUtil.getAPPCookie(getApplicationContext());

        if (storedCookie != null && storedCookie.equals("")) {
            CookieManager cookieManager = CookieManager.getInstance();
            // A null url returns here, which also skips the broadcast and the Global.isC2CLogIn
            // reset below.
            if (url == null) return;
            String cookieStr = cookieManager.getCookie(url);
            if (cookieStr != null) {
                String[] cookieVal = cookieStr.split(";");
                for (String val : cookieVal) {
                    int index = val.indexOf("=");
                    if (index != -1) {
                        String key = val.substring(0, index);
                        String value = val.substring(index + 1, val.length());
                        cookieMap.put(key.trim(), value.trim());
                    }
                }
                String requestStr = cookieMap.get("cerpreg-passport");
                if (requestStr != null && requestStr.length() > 0) {
                    CookieUtil.saveAPPCookie(mContext, cookieStr);
                }
            }
        }

        // If the app cookie has an account id and the "plug" preferences hold a package entry, a
        // "C2C" broadcast carries the id and the login name. Global.isC2CLogIn is then cleared.
        String lenovoId = CookieUtil.getLenovoNameFromCookie(CookieUtil.getAPPCookie(this), "lenovoId");
        String loginName = CookieUtil.getLenovoNameFromCookie(CookieUtil.getAPPCookie(this), "loginName");
        if (lenovoId != null) {
            SharedPreferences preferences = getSharedPreferences("plug", Context.MODE_PRIVATE);
            String packName = preferences.getString("com.lenovo.c2c", null);
            if (packName != null) {
                Intent c2c = new Intent("C2C");
                c2c.putExtra("idd", lenovoId);
                c2c.putExtra("mee", loginName);
                sendBroadcast(c2c);
            }
        }
        Global.isC2CLogIn = false;
    }

    /**
     * Set in initWebView. The back buttons and the overflow actions call through it.
     */
    JavaScriptInterface  scriptInterface = null;
    /**
     * Requests the orientation opposite to DIRECTION and flips the flag. onConfigurationChanged
     * then resizes the panel.
     */
    public void setRoomLayout() {
        if (DIRECTION) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            DIRECTION = false;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            DIRECTION = true;
        }
    }

    /**
     * Resizes the floating panel when the orientation changes. Portrait gives a 150dp square;
     * landscape gives the full display, for example 1920 by 1080 pixels. Margins are reset to 0 so
     * a dragged panel goes back to the top-left corner. DIRECTION is also updated for rotations
     * that setRoomLayout did not request. This relies on params having been set by
     * initlayoutParams.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (newConfig.orientation == this.getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            Log.e("tag","竖屏+++");
                    params.width = DensityUtil.dip2px(this, 150);
                    params.height = DensityUtil.dip2px(this, 150);
                    params.setMargins(0,0,0,0);
                    sekRelativelayout.setLayoutParams(params);
                    DIRECTION = false;
        } else if (newConfig.orientation == this.getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            Log.e("tag","横屏+++");
                    params.width = width;
                    params.height = height;
                    params.setMargins(0,0,0,0);
                    sekRelativelayout.setLayoutParams(params);
                    DIRECTION = true;
        }
        super.onConfigurationChanged(newConfig);

    }
    /**
     * Routes taps on the header and the video panel. A tab tap highlights the tab and calls
     * detail_jumpToTabslide with the column number minus one. Either "more" button asks the page
     * for navigation info through getNaviInfo and toggles the overflow list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Head_Detail_back_imag_id:  //Detail
                scriptInterface.goBack();
                break;
            case R.id.Head_pruduct_detail_pruductColumn_text_id://Detail All
                setT(pruductColumn,1);
                web.loadUrl("javascript:detail_jumpToTabslide(0)");
                break;
            case R.id.Head_pruduct_detail_detaiColumn_text_id://Detail All
                setT(detaiColumn,2);
                web.loadUrl("javascript:detail_jumpToTabslide(1)");

                break;
            case R.id.Head_pruduct_detail_collocateColumn_text_id://Detail All
                setT(collocateColumn,3);
                web.loadUrl("javascript:detail_jumpToTabslide(2)");

                break;
            case R.id.Head_pruduct_detail_evaluateColumn_text_id://Detail All
                setT(evaluateColumn,4);
                web.loadUrl("javascript:detail_jumpToTabslide(3)");

                break;
            case R.id.Head_pruduct_detail_more_imag_id: // Detail All
                web.loadUrl("javascript:getNaviInfo()");
                if(HeadMorViewIsVisib){
                    HeadListView.setVisibility(View.GONE);
                    HeadMorViewIsVisib =false;
                }else{
                    HeadListView.setVisibility(View.VISIBLE);
                    HeadMorViewIsVisib = true;
                }

                break;
            case R.id.Head_Common_back_imag_id:  //Common
                scriptInterface.goBack();
                break;
            case R.id.Head_Common_more_imag_id: //Common
                web.loadUrl("javascript:getNaviInfo()");
                if(HeadMorViewIsVisib){
                    HeadListView.setVisibility(View.GONE);
                    HeadMorViewIsVisib =false;
                }else{
                    HeadListView.setVisibility(View.VISIBLE);
                    HeadMorViewIsVisib = true;
                }
                break;
            case R.id.Head_Search_back_imag_id:  //Search
                scriptInterface.goBack();
                break;
            case R.id.float_nothave_wifi_linearlayout_imagview_exit_id://nothavelayout
                CommonWebClientActivity.this.finish();
                break;
            case R.id.float_nothave_wifi_linearlayout_close_id://nothavelayout
                redbackLyout.setVisibility(View.GONE);
                break;
              // A tap that was not part of a drag logs the video-click event and closes the
              // screen. ISMOV is cleared in both cases, so the next tap is judged on its own.
              case R.id.float_surface_id:
                if (!ISMOV) {
                    String bypoint = "latag_android_live_video_click";
                    parameter.eventAnalysisParameter("ShareVideo", bypoint);
                    CommonWebClientActivity.this.finish();
                }
                ISMOV = false;
                break;
           // Hides the pause button and resumes playback.
           case R.id.float_surface_stat_pause_id:
                if (liveClient != null) {
                    pauserimageButton.setVisibility(View.GONE);
                    liveClient.startPlay();
                }
                break;
            case R.id.float_progress_linearlayout_imagview_zoom_id:
                setRoomLayout();
                break;

            // Pauses the stream and hides the panel; the page stays open.
            case R.id.float_surface_close_id:
                if (liveClient != null) {
                    liveClient.pausePlay();
                    sekRelativelayout.setVisibility(View.GONE);
                }
                break;
            case R.id.float_head_linearlayout_imagview_back_id:
                CommonWebClientActivity.this.finish();
                break;
            default:
                break;
        }
    }
    /**
     * Colors the given label red and the other three labels black. Children 1 to 4 of the detail
     * bar are taken to be the four tabs, so column n matches child n; a column outside 1 to 4
     * leaves the other colors unchanged. The underline then copies the label's x and width. For
     * example, a label at x=240 with width 180 gives leftMargin 240 and width 180. Both values are
     * 0 until the label has been laid out.
     */
    public void setT(TextView  textView,int  column){
        textView.setTextColor(Color.RED);
        TextView  view_0 =  (TextView) Head_Detail_layout.getChildAt(1);
        TextView  view_1 =  (TextView) Head_Detail_layout.getChildAt(2);
        TextView  view_2 =  (TextView) Head_Detail_layout.getChildAt(3);
        TextView  view_3 =  (TextView) Head_Detail_layout.getChildAt(4);
         if(column ==1 ){
            view_1.setTextColor(Color.BLACK);
            view_2.setTextColor(Color.BLACK);
            view_3.setTextColor(Color.BLACK);
         }else if(column ==2){
            view_0.setTextColor(Color.BLACK);
            view_2.setTextColor(Color.BLACK);
            view_3.setTextColor(Color.BLACK);
         }else if(column ==3){
            view_0.setTextColor(Color.BLACK);
            view_1.setTextColor(Color.BLACK);
            view_3.setTextColor(Color.BLACK);
         }else if(column==4){
            view_0.setTextColor(Color.BLACK);
            view_1.setTextColor(Color.BLACK);
            view_2.setTextColor(Color.BLACK);
         }
        // This local params hides the field of the same name; only the underline's params are
        // changed here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)RedLine_layout.getLayoutParams();
        RedLine_layout.setBackgroundColor(Color.RED);
        int let = (int)textView.getX();
        params.leftMargin =let;
        params.width=textView.getWidth();
        params.setMargins(let,0,0,0);
        RedLine_layout.setLayoutParams(params);
    }
    /**
     * HeadMorViewIsVisib records whether the overflow list is showing. Every place that shows or
     * hides the list updates the flag as well.
     */
    ListView HeadListView = null;
    Boolean HeadMorViewIsVisib = false;
    ImageView Search_back;
    /**
     * Replaces the overflow adapter with the page's right-side navigation list. For a native item
     * (isNative 1), buttonType First, Mine, Share or Search picks a native action; Share instead
     * logs a share event and calls the page function named by action, so "doShare" loads
     * "javascript:doShare()". For isNative 0, the same share event is logged and the named
     * function is called. Any other value does nothing, but the list is always hidden afterwards.
     */
    @Override
    public void headStructureDate(HeadBean head) {
        listTou = head.getNaviRightList();
        HeadListViewAdptar headListViewAdptar =new HeadListViewAdptar(this,listTou );
        HeadListView.setAdapter(headListViewAdptar);
        HeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(listTou.get(position).getIsNative() ==1 ){
                    String buttonType  =  listTou.get(position).getButtonType() ;
                    String action =  listTou.get(position).getAction(); ;
                    if( buttonType!= null && buttonType.equals("First")){
                     scriptInterface.goHome();
                    }else if(buttonType!=null && buttonType.equals("Mine")){
                        scriptInterface.goPersonal();
                   }
                    else if(buttonType!=null && buttonType.equals("Share")){
                        parameter.eventAnalysisParameter("CommonWebClientActivity","latag_app_total_share");
                        Log.i("Share","CommonWebClientActivity Share ==>latag_app_total_share");
                        web.loadUrl("javascript:"+action+"()");
                   }
                    else if(buttonType!=null && buttonType.equals("Search")){
                        scriptInterface.goSearch();
                   }
                }else if(listTou.get(position).getIsNative() ==0 ){
                    parameter.eventAnalysisParameter("CommonWebClientActivity","latag_app_total_share");
                    Log.i("Share","CommonWebClientActivity Share ==>latag_app_total_share");
                    String functionName =  listTou.get(position).getAction() ;
                    web.loadUrl("javascript:"+functionName+"()");
                }
                HeadListView.setVisibility(View.GONE);
                HeadMorViewIsVisib = false;
            }
        });
    }
    /**
     * Page indexes 0, 1 and 2 select the first three tabs. Any other index, including negatives,
     * selects the evaluate tab.
     */
    @Override
    public void headScorllByJs(int index) {
        if(index ==0){
            setT(pruductColumn,1);
        } else if(index ==1){
            setT(detaiColumn,2);
        } else if(index ==2){
            setT(collocateColumn,3);
        }else{
            setT(evaluateColumn,4);
        }
    }

    /**
     * Shows the common bar with the current page title and hides the underline. The bean is not
     * read.
     */
    @Override
    public void headKindCommon(HeadBean headBean) {
        Head_Common_layout.setVisibility(View.VISIBLE);
        Head_Common_text.setText(web.getTitle());
        Head_Detail_layout.setVisibility(View.GONE);
        Head_Search_layout.setVisibility(View.GONE);
        RedLine_layout.setVisibility(View.GONE);

    }

    /**
     * Shows the detail bar and its underline, and resets the selection to the first tab.
     */
    @Override
    public void headKindDetail(HeadBean headBean) {
        Head_Detail_layout.setVisibility(View.VISIBLE);
        Head_Common_layout.setVisibility(View.GONE);
        Head_Search_layout.setVisibility(View.GONE);
        setT(pruductColumn,1);
        RedLine_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void evaluateColumnSum(int sum) {
    }

    /**
     * Shows the search bar. Its search button sends the typed text, as a single-quoted string, to
     * the page function named by the first navigation item's action, so that list must have at
     * least one item. Backslashes are doubled before quotes are escaped. For example, it's \
     * becomes it\'s \\; escaping in the reverse order would double the backslash just added for
     * the quote.
     */
    @Override
    public void headKindSearch(final HeadBean headBean) {
        Head_Search_layout.setVisibility(View.VISIBLE);
        Head_Detail_layout.setVisibility(View.GONE);
        Head_Common_layout.setVisibility(View.GONE);
        RedLine_layout.setVisibility(View.GONE);
        Head_Search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Action = headBean.getNaviRightList().get(0).getAction();
                String content  =  Head_Search_editText.getText().toString();
                // escape so the text stays inside the JS string literal
                content = content.replace("\\", "\\\\").replace("'", "\\'");
                web.loadUrl("javascript:"+Action+"("+"'"+content+"'"+")");
            }
        });

    }


    @Override
    public void getWebSturt() {
    }

    /**
     * Called from the web side to close the overflow list and keep the flag in sync.
     */
    @Override
    public void changeListViewSturt() {
        HeadListView.setVisibility(View.GONE);
        HeadMorViewIsVisib = false;
    }

    /**
     * Asks the page to send its navigation info again.
     */
    @Override
    public void callJsDate() {
        web.loadUrl("javascript:getNaviInfo()");
    }

    /**
     * Must be called before the activity is created: initWebView reads the value only once.
     */
    public static void setCallbackFunction(CallbackFunction mFunction) {
        CommonWebClientActivity.mFunction = mFunction;
    }

    /**
     * When offline, back finishes the activity and the key still goes to super. When online with
     * history, back steps the WebView back and consumes the key. Otherwise the default handling
     * applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !NetworkUtil.isNetworkConnected(this)) {
            CommonWebClientActivity.this.finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every result is forwarded to AdvancedWebView and sets MainApplication.changHaedPicture.
     * Request code 0 handles a picked contact. A result other than OK leaves the name null, so the
     * empty-value dialog appears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        web.onActivityResult(requestCode, resultCode, intent);
        MainApplication.changHaedPicture = true;

        if (intent != null) {
            String username = null;
            String usernumber = null;
            if (requestCode == 0) {
                try {
                    if (resultCode == RESULT_OK) {
                        ContentResolver reContentResolverol = getContentResolver();
                        Uri contactData = intent.getData();
                        Cursor cursor = managedQuery(contactData, null, null, null, null);
                        cursor.moveToFirst();
                        username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                        // Goes through every phone row of the contact, so the last number found is
                        // the one used.
                        while (phone.moveToNext()) {
                            usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                    }
                    // Escapes backslashes first and then quotes, as in the search callback, before
                    // calling selectContractCallBack with the number and the name.
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(usernumber)) {
                        // escape so the values stay inside the JS string literals
                        String safeNumber = usernumber.replace("\\", "\\\\").replace("'", "\\'");
                        String safeName = username.replace("\\", "\\\\").replace("'", "\\'");
                        web.loadUrl("javascript:selectContractCallBack('" + safeNumber + "','" + safeName + "')");
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("联系人姓名或电话号码不能为空");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PackageManager pm = CommonWebClientActivity.this.getPackageManager();

                    boolean permission = (PackageManager.PERMISSION_GRANTED ==
                            pm.checkPermission("android.permission.READ_CONTACTS", getPackageName()));

                    if (!permission) {
                        Toast.makeText(CommonWebClientActivity.this, "未开通读取联系人权限,请先开通权限", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * 下载监听
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        /**
         * Gives the download URL to whichever app handles ACTION_VIEW, then finishes this
         * activity.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            CommonWebClientActivity.this.finish();
        }
    }

    /**
     * Builds "imei_accountId" and falls back to "0000" for either part when it is empty. For
     * example, no IMEI and account "12345" give "0000_12345".
     */
    private String getImeiAndLenovoId() {
        StringBuilder imeiAndLenovoId = new StringBuilder();
        String imei = PhoneInfoUtil.getImei(this);
        if (!TextUtils.isEmpty(imei)) {
            imeiAndLenovoId.append(imei).append("_");
        } else {
            imeiAndLenovoId.append("0000_");
        }
        String lenovoId = CookieUtil.getLenovoNameFromCookie(CookieUtil.getAPPCookie(this),"lenovoId");
        if (!TextUtils.isEmpty(lenovoId)) {
            imeiAndLenovoId.append(lenovoId);
        } else {
            imeiAndLenovoId.append("0000");
        }
        return imeiAndLenovoId.toString();
    }
    /**
     * Time of the latest touch-down on the video surface. The UP handler compares against it.
     */
    long DOWN_TIME;
    /**
     * On DOWN, stores the raw touch point, the frame and panel sizes, and the panel position. On
     * MOVE, the target is the start position plus the raw delta, clamped to the range 0 to parent
     * size minus panel size. For example, a parent 1080 wide, a panel 400 wide, start x 600 and a
     * +200 move give 800, clamped to 680. Raw coordinates keep the delta stable while the panel
     * moves under the finger.
     */
    public void slidePostion(){
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() ==MotionEvent.ACTION_DOWN ){
                        DOWN_TIME =System.currentTimeMillis();
                        px = (int)event.getRawX();
                        py = (int)event.getRawY();
                        parentstx = frameLayout.getWidth();
                        parentsty = frameLayout.getHeight();

                        wonX = sekRelativelayout.getWidth();
                        wonY = sekRelativelayout.getHeight();
                        stX = (int) sekRelativelayout.getX();
                        stY = (int)sekRelativelayout.getY();
                }

                if( event.getAction() ==MotionEvent.ACTION_MOVE ){
                        ISMOV =true;
                        int movX = (int)event.getRawX();
                        int movY = (int)event.getRawY();
                        spaceX = movX - px;
                        spaceY = movY - py;
                        locX = spaceX+ stX ;
                        locY = spaceY+ stY ;
                    if(locX<0)locX =0;
                    if(locY<0)locY =0;
                    if(locX >parentstx -wonX )locX =parentstx -wonX;
                    if(locY>parentsty -wonY)locY= parentsty -wonY;
                        setLocation(locX,locY);
                }

                if( event.getAction() == MotionEvent.ACTION_UP){
                    long UP_TIME =System.currentTimeMillis();
                    Log.e("tag","UP_TIME - DOWN_TIME  "+ String.valueOf(UP_TIME - DOWN_TIME));
                    // A press shorter than 100 ms counts as a tap, whether or not it moved. It
                    // logs the video-click event and closes the screen.
                    if(UP_TIME - DOWN_TIME < 100){
                        String bypoint = "latag_android_live_video_click";
                        parameter.eventAnalysisParameter("ShareVideo", bypoint);
                        CommonWebClientActivity.this.finish();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Casting to FrameLayout.LayoutParams requires the panel's parent to be a FrameLayout. This
     * must run after initWindowView has bound the panel.
     */
    public void initlayoutParams(){
       params= (FrameLayout.LayoutParams) sekRelativelayout.getLayoutParams();
    }
    /**
     * Moves the panel through its top and left margins. Setting the params again triggers a new
     * layout.
     */
    public void  setLocation(int x,int y ){
        params.setMargins(x,y,0,0);
        sekRelativelayout.setLayoutParams(params);
    }
}
