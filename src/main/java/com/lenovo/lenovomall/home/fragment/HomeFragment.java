/*
 * Builds the home screen from a JSON layout. initDatas shows the cached copy first, then
 * updateNetState or a pull-to-refresh calls homeRequest, which replaces it with fresh data;
 * assembleView turns each decoded HomeBean into one child fragment per cell plus a closing bottom
 * fragment. All view changes run on the main thread through mHandler: 0 rebuilds the cells, 1
 * shrinks the pull-down advertisement image, 2 sets that image up, 3 configures the floating
 * advertisement. A started and bound FloatViewService shows or hides the floating advertisement on
 * pause, resume and hidden changes, and is stopped and unbound in onDestroyView. requestCelebrate
 * stores advertisement JSON in ExtraADManager, and checkFloatAd reads it back.
 */
package com.lenovo.lenovomall.home.fragment;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lenovo.autolayout.AutoLinearLayout;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.fragment.BaseFragment;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.manager.ExtraADManager;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.StringUtil;
import com.lenovo.lenovomall.common.util.ThridLoginUtil;
import com.lenovo.lenovomall.common.util.ToastUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.common.view.NavBarView;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.home.activity.SearchActivity;
import com.lenovo.lenovomall.home.bean.CellMaker;
import com.lenovo.lenovomall.home.bean.HomeBean;
import com.lenovo.lenovomall.home.cell.CellFactory;
import com.lenovo.lenovomall.home.cell.ClickListener;
import com.lenovo.lenovomall.home.cell.bottom.BottomType;
import com.lenovo.lenovomall.home.service.FloatViewService;
import com.lenovo.lenovomall.home.view.CustomScrollView;
import com.lenovo.lenovomall.home.view.IPullDownElasticImp;
import com.lenovo.lenovomall.home.view.PullDownRefreshView;
import com.lenovo.lenovomall.MipcaActivityCapture;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements
        INetObserver, PullDownRefreshView.IRefreshListener, CustomScrollView.ScrollViewListener, View.OnClickListener {
    /**
     * Incremented for every container created and never reset, so ids stay unique across rebuilds.
     * Example: a first build with three cells and a bottom uses 1000 to 1003, and the next rebuild
     * starts at 1004.
     */
    private int HOME_BASE_ID = 1000;
    @InjectView(R.id.home_container)
    LinearLayout mContainer;
    private HomeBean homeBean;
    private boolean requestAgain = false;//网络请求失败标记
    private String homeurl;
    /**
     * Current layout height of the advertisement image in pixels, lowered 10 per hide step;
     * oldImageHeight keeps the starting height so showPullAd can restore it.
     */
    private int imageHeight;
    private int oldImageHeight;
    private int messageNum;
    /**
     * Set once checkPullAd finds a displayable pull advertisement; showPullAd replays the
     * advertisement on refresh only when this is true.
     */
    private boolean showAdvertise = false;
    /**
     * True from the start of the slide-in until hideAdvertise shrinks the image to zero or below,
     * so a second animation and worker thread cannot start meanwhile.
     */
    private boolean isShowingAdvertise = false;
    /**
     * Preference key holding the last response that decoded correctly; read on start, on request
     * failure and to detect unchanged data.
     */
    private String homeCacheData = "homeCacheData";
    private boolean changeMessageImg = false;
    @InjectView(R.id.home_refresh_tv)
    TextView homeRefreshTv;
    @InjectView(R.id.id_home_top)
    ImageView idHomeTop;
    @InjectView(R.id.id_advertiseimg)
    ImageView idAdvertiseimg;
    @InjectView(R.id.id_scrollview)
    CustomScrollView idScrollview;
    @InjectView(R.id.include_top)
    RelativeLayout includeTop;
    @InjectView(R.id.home_network_tv)
    TextView homeNetworkTv;
    @InjectView(R.id.home_swipe)
    PullDownRefreshView homeSwipe;
    @InjectView(R.id.id_leftmenu)
    LinearLayout idLeftmenu;
    @InjectView(R.id.id_scan)
    TextView idScan;
    @InjectView(R.id.tv_home_search)
    TextView tvHomeSearch;
    @InjectView(R.id.id_top_search)
    ImageView idTopSearch;
    @InjectView(R.id.ll_search)
    LinearLayout llSearch;
    @InjectView(R.id.home_leftmenu)
    ImageView homeLeftMenu;
    @InjectView(R.id.id_header_bg)
    View idHeaderBg;

    private NavBarView mNavBar;

    /**
     * showFloatView calls mNavBar.getCurrentSelection() once the service and a displayable
     * floating advertisement exist, so the owner has to set this before the fragment resumes.
     */
    public void setNavBar(NavBarView navBar) {
        this.mNavBar = navBar;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this, rootView);
        // Registers for connectivity callbacks to updateNetState; the matching removeObserver is
        // in onDestroyView.
        NetworkHandler.getInstance().addNetObserver(this);
        idScrollview.setScrollViewListener(this);

        // Starting the service as well as binding keeps it running independently of this binding;
        // destroy() stops and unbinds it. Exceptions are swallowed, so a failure just leaves the
        // screen without a floating advertisement.
        try {
            Intent intent = new Intent(getActivity(), FloatViewService.class);
            mContext.startService(intent);
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {

        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext and mContainer are re-read from the created view, so later code uses the view's
        // own context even if the base class set another.
        mContext = view.getContext();
        mContainer = (LinearLayout) view.findViewById(R.id.home_container);
        layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //获取欢乐购
        requestCelebrate();
        // This fragment receives onRefresh, onPullingDown and onPullingDone from the pull-down
        // view.
        homeSwipe.setmRefreshListener(this);
        homeSwipe.setmElasticListener(new IPullDownElasticImp(mContext));
        parameter = PassParameter.getInstance(mContext);
    }


    @Override
    public void onPause() {
        super.onPause();
        // HIDDEN broadcast plus hiding the floating view; onResume sends the matching SHOW, and
        // onHiddenChanged does the same for show/hide transactions.
        final Intent intent = new Intent("com.lenovo.homecell.HIDDEN");
        mContext.sendBroadcast(intent);
        hideFloatView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showFloatView();
        final Intent intent = new Intent("com.lenovo.homecell.SHOW");
        mContext.sendBroadcast(intent);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initDatas() {
        //获取弹出广告
        checkPullAd();
        // Configured home URL, with a built-in address used when none is configured.
        homeurl = Util.getUrlForType("homeNewUrl");
        Log.e("tag", "homeurl  " + homeurl);
        if (homeurl == null) {
            homeurl = "http://m.mall.example/android/data/1/appcontentnew.json";
        }
        //判断网络是否连接
        if (NetworkUtil.isNetworkConnected(mContext)) {
            //有网 取缓存中读取数据
            String response = PreferencesUtil.getString(mContext, homeCacheData);
            homeBean = new HomeBean(response);
            if (homeBean.isDecodeCorrect()) {
                ToastUtil.dshortShow(mContext, "从缓存读取数据" + response);
                mHandler.sendEmptyMessage(0);
            }
            homeNetworkTv.setVisibility(View.GONE);
            updateNetState(true);
        } else {
            //无网
            homeNetworkTv.setVisibility(View.VISIBLE);
            String response = PreferencesUtil.getString(mContext, homeCacheData);
            homeBean = new HomeBean(response);
            if (homeBean.isDecodeCorrect()) {
                mHandler.sendEmptyMessage(0);
            }
        }
        //扫一扫、搜索监听
        idLeftmenu.setOnClickListener(this);
        homeLeftMenu.setOnClickListener(this);
        tvHomeSearch.setOnClickListener(this);
        idHomeTop.setOnClickListener(this);
        llSearch.setOnClickListener(this);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    assembleView();
                    break;

                case 1:
                    hideAdvertise();
                    break;

                case 2:
                    initAdvertiseImg();
                    break;

                // Case 3 falls into default's break, which has no further effect.
                case 3:
                    setFloatAdvertise();
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 初始化广告图片
     */
    private void initAdvertiseImg() {
        try {
            // Both keys are required; a missing one throws JSONException and the image is hidden
            // instead.
            String picurl = mpullad.getString("picurl");
            String linkurl = mpullad.getString("linkurl");
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) idAdvertiseimg.getLayoutParams();
            ImageUtil.DisplayImage(picurl, idAdvertiseimg);

            // The height comes from the layout params, so the layout must give the image a fixed
            // pixel height; WRAP_CONTENT (-2) or MATCH_PARENT (-1) would make imageHeight negative
            // and no hiding thread would start.
            imageHeight = mParams.height;
            oldImageHeight = imageHeight;
            idAdvertiseimg.setOnClickListener(new ClickListener(mContext, linkurl));
            showAdvertise();
        } catch (JSONException e) {
            e.printStackTrace();
            idAdvertiseimg.setVisibility(View.GONE);
        }
    }

    //显示广告图，5秒后逐步收起
    private void showAdvertise() {
        if (!isShowingAdvertise) {
            isShowingAdvertise = true;
            // Moves the whole cell container from -imageHeight to 0 over 2000 ms, sliding the
            // content down below the image.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mContainer, "translationY",
                    new float[]{-imageHeight, 0});
            animator.setDuration(2000).start();

            // One-element array so the anonymous Runnable can change the loop flag.
            final boolean[] isContinue = {true};
            // The worker waits 5 s, then every 20 ms posts message 1, and each message shrinks the
            // image by 10 px. Example: a 300 px image needs about 30 steps, roughly 600 ms. The
            // loop ends only once the main thread has driven imageHeight below zero.
            if (imageHeight > 0)
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        SystemClock.sleep(5000);
                        while (isContinue[0]) {
                            SystemClock.sleep(20);
                            mHandler.sendEmptyMessage(1);
                            if (imageHeight < 0) {
                                isContinue[0] = false;
                            }
                        }

                    }
                }).start();

        }
    }

    private void hideAdvertise() {
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) idAdvertiseimg.getLayoutParams();
        // Each step removes 10 px from the real layout height and mirrors it into imageHeight,
        // which the worker thread polls to stop.
        mParams.height = mParams.height - 10;
        imageHeight = mParams.height;
        idAdvertiseimg.setLayoutParams(mParams);

        // At zero or below, the image is removed from layout and the flag cleared, so showPullAd
        // can run the sequence again.
        if (imageHeight <= 0) {
            idAdvertiseimg.setVisibility(View.GONE);
            isShowingAdvertise = false;
        }
    }


    public View rootView;
    private LinearLayout.LayoutParams layoutparam;

    private void assembleView() {
        // Skipped while detached, because child fragments and AutoLinearLayout need the activity.
        if (getActivity() == null) {
            return;
        } else {
            // Removes every earlier child fragment and container view so a rebuild does not stack
            // a second copy of the cells. commitAllowingStateLoss lets this run from network
            // callbacks after state has been saved.
            FragmentManager oldManager = getChildFragmentManager();
            List<Fragment> oldFragments = oldManager.getFragments();
            if (oldFragments != null && !oldFragments.isEmpty()) {
                FragmentTransaction removeTransaction = oldManager.beginTransaction();
                for (Fragment old : oldFragments) {
                    if (old != null) {
                        removeTransaction.remove(old);
                    }
                }
                removeTransaction.commitAllowingStateLoss();
            }
            mContainer.removeAllViews();
        }
        if (homeBean != null && homeBean.isDecodeCorrect()) {
            // One cell per CellMaker; CellFactory may return null, and such entries get no
            // container at all.
            for (CellMaker mBean : homeBean.getData()) {
                Fragment fragment = CellFactory.createFragment(mBean);
                if (fragment != null) {
                    // replace needs a container id inside the view tree, so each cell gets a fresh
                    // AutoLinearLayout with a new id before the transaction.
                    AutoLinearLayout layout = new AutoLinearLayout(getActivity(), null);
                    int curId = HOME_BASE_ID++;
                    layout.setId(curId);
                    mContainer.addView(layout, layoutparam);

                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction trasection = fragmentManager.beginTransaction();
                    trasection.replace(curId, fragment);
                    trasection.commitAllowingStateLoss();
                }
            }
            // The bottom fragment is appended after the cells only when the decoded data is not
            // empty.
            if (!homeBean.isDataEmpty()) {
                AutoLinearLayout layout = new AutoLinearLayout(getActivity(), null);
                int curId = HOME_BASE_ID++;
                layout.setId(curId);
                mContainer.addView(layout, layoutparam);

                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction trasection = fragmentManager.beginTransaction();
                trasection.replace(curId, new BottomType());
                trasection.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 首页数据请求并更新cell布局树
     *
     * @param url
     */
    private void homeRequest(String url) {

        // A null URL makes this a no-op, so the refresh indicator is not finished here.
        if (url != null) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Request request, Exception e) {
                            // On failure, the cached layout is rebuilt if it decodes, and the
                            // indicator ends with empty text; homeSwipe is null-checked because
                            // ButterKnife.reset clears it after the view is destroyed.
                            requestAgain = true;
                            String response = PreferencesUtil.getString(mContext, homeCacheData);
                            homeBean = new HomeBean(response);
                            if (homeBean.isDecodeCorrect()) {
                                mHandler.sendEmptyMessage(0);
                            }
                            if (homeSwipe != null) {
                                homeSwipe.finishRefresh("");
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            // homeBean is replaced even when decoding fails; the cache and the
                            // screen are then left as they were, but the indicator still finishes
                            // below.
                            homeBean = new HomeBean(response);
                            if (homeBean.isDecodeCorrect()) {

                                String oldJson = PreferencesUtil.getString(mContext, homeCacheData);

                                if (oldJson != null) {
                                    // Compared ignoring whitespace. If equal, there is no rebuild
                                    // and a REFRESH broadcast is sent; otherwise the cache is
                                    // overwritten and the cells rebuilt.
                                    if (StringUtil.equalWithoutBlank(oldJson, response)) {
                                        ToastUtil.dshortShow(mContext, "数据一样");
                                        Intent intent = new Intent("com.lenovo.homecell.REFRESH");
                                        mContext.sendBroadcast(intent);

                                    } else {
                                        PreferencesUtil.putString(mContext, homeCacheData, response);
                                        mHandler.sendEmptyMessage(0);
                                        ToastUtil.dshortShow(mContext, "数据变化了");
                                    }
                                } else {
                                    PreferencesUtil.putString(mContext, homeCacheData, response);
                                    mHandler.sendEmptyMessage(0);
                                    ToastUtil.dshortShow(mContext, "第一次拿到数据");
                                }

                            }
                            // Finishing is delayed 500 ms and shows the success time formatted as
                            // yyyy-MM-dd HH:mm:ss.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (homeSwipe != null) {
                                        homeSwipe.finishRefresh("上次成功刷新时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                                    }
                                }
                            }, 500);
                        }
                    });
        }

    }


    /**
     * Advertisement entries from ExtraADManager; the code reads the keys isdisplay, picurl and
     * linkurl.
     */
    private JSONObject mpullad, mfloadad;//包含广告图片、广告连接、isdisplay

    private void checkPullAd() {
        try {
            mpullad = ExtraADManager.getInstance().getPullAD();
            // getBoolean throws when isdisplay is absent; the catch then leaves the advertisement
            // hidden. Message 2 defers the image setup to initAdvertiseImg on the main thread.
            if (mpullad != null && (mpullad.getBoolean("isdisplay"))){
                showAdvertise = true;
                idAdvertiseimg.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(2);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from both the celebrate response and onServiceConnected, in either order.
     * setFloatAdvertise needs both the service and the data, so whichever arrives second makes the
     * display happen.
     */
    private void checkFloatAd() {
        try {
            mfloadad = ExtraADManager.getInstance().getFloatAD();
            if (mfloadad != null && (mfloadad.getBoolean("isdisplay"))){
                mHandler.sendEmptyMessage(3);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取欢乐购文件
     */
    private void requestCelebrate() {
        String celebrateUrl = Util.getUrlForType("celebrationUrl");
        // Configured URL, with a built-in address used when none is configured.
        if (celebrateUrl == null) {
            celebrateUrl = "http://app.mall.example/1/celebrate.json";
        }
        if (celebrateUrl != null) {
            OkHttpUtils
                    .get()
                    .url(celebrateUrl)
                    .build()
                    .execute(new StringCallback() {

                        // Errors are ignored, so no floating advertisement data is set from this
                        // request.
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            ExtraADManager.getInstance().setJsonData(response);
                            checkFloatAd();
                        }
                    });
        }

    }

    /**
     * fragment出现嵌套时，在onDetach中清空mChildFragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager by reflection, so a
            // later attach creates a new child manager. If the field is not found, the
            // RuntimeException crashes the app.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * True while offline; it makes updateNetState request only once per change from disconnected
     * to connected, and starts true so the first connected call requests.
     */
    boolean isShow = true;

    /**
     * 网络检测回调
     *
     * @param state
     */
    @Override
    public void updateNetState(boolean state) {
        if (state) {
            if (isShow) {
                isShow = false;
                homeNetworkTv.setVisibility(View.GONE);
                homeRequest(homeurl);
            }
        } else {
            isShow = true;
            homeNetworkTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滑动的时候隐藏头部布局
     */
    @Override
    public void onScroll(int scrollY) {
        System.out.println("scrollY" + scrollY);
        // Thresholds: above 100 the header background is half transparent; from -12 to 100 it is
        // clear; below -12, during overscroll, the top bar is hidden. Example: scrollY -20 hides
        // both the bar and the back-to-top button.
        rootView.findViewById(R.id.include_top).setVisibility(View.VISIBLE);
        if (scrollY > 100) {
            changeMessageImg = true;
            idHeaderBg.setAlpha(0.5f);
        } else if (scrollY >= -12 && scrollY <= 100) {
            changeMessageImg = false;
            idHeaderBg.setAlpha(0);
        } else {
            rootView.findViewById(R.id.include_top).setVisibility(View.GONE);
        }
        // The back-to-top button appears only past 500.
        if (scrollY > 500) {
            idHomeTop.setVisibility(View.VISIBLE);
        } else {
            idHomeTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // Connectivity is re-checked on every scroll event to keep the offline banner current.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            homeNetworkTv.setVisibility(View.GONE);
        } else {
            homeNetworkTv.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onRefresh(PullDownRefreshView view) {
        // Offline, the refresh ends at once with empty text; online, homeRequest finishes it
        // later.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            homeNetworkTv.setVisibility(View.GONE);
            homeRequest(homeurl);
        } else {
            homeSwipe.finishRefresh("");
            homeNetworkTv.setVisibility(View.VISIBLE);
        }
        // The pull advertisement is replayed on every refresh, whatever the network state.
        showPullAd();
    }

    @Override
    public void onPullingDown(PullDownRefreshView view) {
        rootView.findViewById(R.id.include_top).setVisibility(View.GONE);
    }

    @Override
    public void onPullingDone(PullDownRefreshView view) {
        rootView.findViewById(R.id.include_top).setVisibility(View.VISIBLE);
    }

    private void showPullAd() {
        if (showAdvertise && !isShowingAdvertise) {
            // hideAdvertise left the height at zero or below, so the saved height is restored
            // before the slide-in starts again.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) idAdvertiseimg.getLayoutParams();
            p.height = oldImageHeight;
            imageHeight = oldImageHeight;
            idAdvertiseimg.setLayoutParams(p);
            idAdvertiseimg.setVisibility(View.VISIBLE);
            showAdvertise();
        }
    }

    /**
     * 扫一扫搜索入口埋点
     */
    private PassParameter parameter;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //扫一扫
            case R.id.id_leftmenu:
            case R.id.home_leftmenu:
                PassParameter.eventAnalysisParameter("HomeFragment","首页-扫描");
                Intent intent = new Intent(mContext, MipcaActivityCapture.class);
                startActivity(intent);
                break;
            //搜索框跳转搜索页面
            case R.id.ll_search:
            case R.id.tv_home_search:
                PassParameter.eventAnalysisParameter("HomeFragment","首页-搜索入口");
                Intent searchIntent = new Intent(mContext, SearchActivity.class);
                startActivity(searchIntent);
                break;
            //返回顶部按钮
            case R.id.id_home_top:
                // Besides scrolling up, resets the header to its scrolled-to-top state, matching
                // onScroll's 100-or-less branch, and puts back the white scan icon.
                idScrollview.fullScroll(ScrollView.FOCUS_UP);
                idHomeTop.setVisibility(View.GONE);
                idHeaderBg.setAlpha(0);
                homeLeftMenu.setImageResource(R.drawable.scan_white);
                break;
            default:
                break;
        }
    }

    /**
     * fragment 隐藏或者显示的回调
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Covers show/hide fragment transactions, where onPause and onResume are not called.
        if (hidden) {
            final Intent intent = new Intent("com.lenovo.homecell.HIDDEN");
            mContext.sendBroadcast(intent);
            hideFloatView();
        } else {
            final Intent intent = new Intent("com.lenovo.homecell.SHOW");
            mContext.sendBroadcast(intent);
            showFloatView();
        }
    }

    @Override
    public void beforeViewShow() {

    }



    @Override
    public void onDestroyView() {
        // destroy runs before super and before ButterKnife.reset, which nulls the injected views
        // that the network callbacks null-check.
        destroy();
        NetworkHandler.getInstance().removeObserver(this);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * 退出时需要取消注册
     */
    public void destroy() {
        try {
            // Exceptions from stopping or unbinding are swallowed, such as unbindService throwing
            // when the bind in onCreateView failed.
            if (mServiceConnection != null) {
                mContext.stopService(new Intent(getActivity(), FloatViewService.class));
                mContext.unbindService(mServiceConnection);
            }
        } catch (Exception e) {

        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to the service's own binder type to reach the service instance,
            // and then the floating advertisement is checked again.
            mFloatViewService = ((FloatViewService.FloatViewServiceBinder) binder).getService();
            checkFloatAd();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mFloatViewService = null;
        }
    };

    public void showFloatView() {
        try {
            // Shown only when the service is bound, the advertisement data exists and is marked
            // displayable, and the nav bar's current selection is 0.
            if (mFloatViewService != null && mfloadad != null && mfloadad.getBoolean("isdisplay") && mNavBar.getCurrentSelection() == 0) {
                mFloatViewService.showFloat();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void hideFloatView() {
        if (mFloatViewService != null) {
            mFloatViewService.hideFloat();
        }
    }

    private FloatViewService mFloatViewService;

    public void setFloatAdvertise() {
        try {
            if (mFloatViewService != null && mfloadad != null && (mfloadad.getBoolean("isdisplay"))) {
                // Passes the image and link to the service, then shows the view under the same
                // conditions as showFloatView.
                mFloatViewService.setFloatView(mfloadad.getString("picurl"),mfloadad.getString("linkurl"));
                showFloatView();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String messageURL() {
        String BBSpath;
        if (Util.getUrlForType("messageUrl") != null) {
            BBSpath = Util.getUrlForType("messageUrl");
        } else {
            BBSpath = "http://msg.mall.example/notice/getNewNoticeCount";
        }
        // userId comes from the app cookie and timeStamp is the current time in milliseconds. The
        // key is the MD5 of noticeKey, userId and timeStamp joined in that order; for userId u1
        // and timestamp 123, it hashes noticeKey followed by "u1123".
        String userId = CookieUtil.getLenovoNameFromCookie(CookieUtil.getAPPCookie(mContext), "lenovoId");
        String timeStamp = String.valueOf(new Date().getTime());
        String type = "1";
        String noticeKey = "NOTICE_KEY_PLACEHOLDER";
        String key = ThridLoginUtil.getInstance().getMD5(noticeKey + userId + timeStamp);
        StringBuffer buffer = new StringBuffer();
        // The parameters are appended unencoded in the order userId, timeStamp, type, key.
        buffer.append(BBSpath)
                .append("?")
                .append("userId=")
                .append(userId)
                .append("&")
                .append("timeStamp=")
                .append(timeStamp)
                .append("&")
                .append("type=")
                .append(type)
                .append("&")
                .append("key=")
                .append(key);
        return buffer.toString();
    }


}
