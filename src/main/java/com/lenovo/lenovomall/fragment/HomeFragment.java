/*
 * Builds and runs the shop home screen. The screen is a pull-to-refresh scroll view holding a
 * picture carousel, a quick-link row, middle promotion blocks, a horizontal star-product strip, a
 * list of product floors, a collapsing top advertisement and a floating advert shown through a
 * bound service. GetJsonData fires seven requests, each tagged with a selectType code.
 * analysisReponseData stores each raw response in preferences under a per-code key, parses it into
 * a bean and, when the content changed, posts a message to mHandler, whose case calls the matching
 * set...Data method to fill the views. When offline at startup, initHeader replays the cached
 * responses through the same parser instead. The shared flags requestAgain and isShow and the
 * hasDone array, touched by the network observer, refresh, scroll and request callbacks, decide
 * when to refetch and when to show the no-network banner.
 */
package com.lenovo.lenovomall.fragment;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.activity.C2CHomeActivity;
import com.lenovo.lenovomall.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.activity.SearchActivity;
import com.lenovo.lenovomall.adapter.HomeFloorListViewAdapter;
import com.lenovo.lenovomall.adapter.HorizontalListViewAdapter;
import com.lenovo.lenovomall.bean.AdvertiseImageBean;
import com.lenovo.lenovomall.bean.C2CAutoLogin;
import com.lenovo.lenovomall.bean.C2CC1UserBean;
import com.lenovo.lenovomall.bean.FloatViewBean;
import com.lenovo.lenovomall.bean.FloorProductBeanList;
import com.lenovo.lenovomall.bean.FloorProductList_;
import com.lenovo.lenovomall.bean.HiddenAdvertiseBean;
import com.lenovo.lenovomall.bean.ImageBean;
import com.lenovo.lenovomall.bean.MiddleInfo;
import com.lenovo.lenovomall.bean.QuickLink;
import com.lenovo.lenovomall.bean.QuickLinkList;
import com.lenovo.lenovomall.bean.ScrollPicture;
import com.lenovo.lenovomall.bean.ScrollPictureList;
import com.lenovo.lenovomall.bean.SpecialProductBean;
import com.lenovo.lenovomall.bean.SpecialProductBeanList;
import com.lenovo.lenovomall.bean.StarProduct;
import com.lenovo.lenovomall.bean.StarProductList;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.interfaces.INetObserver;
import com.lenovo.lenovomall.manager.C2CPartnerManager;
import com.lenovo.lenovomall.manager.NetworkHandler;
import com.lenovo.lenovomall.service.FloatViewService;
import com.lenovo.lenovomall.util.CompareListUtil;
import com.lenovo.lenovomall.util.CookieUtil;
import com.lenovo.lenovomall.util.ImageAdapterUtil;
import com.lenovo.lenovomall.util.ImageUtil;
import com.lenovo.lenovomall.util.JsonUtil;
import com.lenovo.lenovomall.util.MySingleton;
import com.lenovo.lenovomall.util.NetworkUtil;
import com.lenovo.lenovomall.util.PreferencesUtil;
import com.lenovo.lenovomall.util.RequestUtil;
import com.lenovo.lenovomall.view.AutoPlayViewPager;
import com.lenovo.lenovomall.view.CustomScrollView;
import com.lenovo.lenovomall.view.HorizontalListView;
import com.lenovo.lenovomall.view.NavBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class is its own click, scroll, refresh and network-state listener, so the interface
 * callbacks below are entry points driven by the framework or NetworkHandler rather than by calls
 * inside the class.
 */
@SuppressWarnings("InflateParams")
public class HomeFragment extends Fragment implements View.OnClickListener,
        AbsListView.OnScrollListener, INetObserver, SwipeRefreshLayout.OnRefreshListener,
        CustomScrollView.MyScrollViewListener {
    private SwipeRefreshLayout home_swipe;
    private TextView mSearch;
    private ImageButton mLeftMenu;
    private TextView mTvNetAvailable;
    private CustomScrollView mCustomScrollView;
    private AutoPlayViewPager mAutoPlayViewPager;
    private LinearLayout mQuickLinkLinearLayout;
    private ImageView mActivityLeft, mActivityRight;
    private TextView mFlashTitle;
    private RelativeLayout mTehuiLayout;
    private TextView mTehui_title;
    private ImageView mImgFlashLeft, mImgFlashRightUp, mImgFlashRightDown;
    private ImageView mImgTehuiLeft, mImgTehuiRightUp, mImgTehuiRightDown;
    private GridView mSpecialProductGridView;
    private AutoPlayViewPager mAdvertiseViewPager;
    private TextView mSpeicalProductTitle;
    HorizontalListView hlv;
    TextView mStarTitleTv;
    private ListView mListView;
    private HomeFloorListViewAdapter mListViewAdapter;
    private LinearLayout mHomeContainer;
    private Map<String, String> params;
    private Context mContext;
    private RequestQueue mQueue;
    /**
     * Replaced on every postData call, so only the most recently created RequestUtil is kept here.
     */
    private RequestUtil request;
    private NavBarView mNavBar;
    /**
     * Set from parsed responses, cached or fetched, and null until the matching response arrives;
     * every reader of either bean checks for null first.
     */
    private FloatViewBean mFloatBean;
    private HiddenAdvertiseBean mHiddenADBean;
    /**
     * Set by mServiceConnection once binding completes and cleared on disconnect, so it starts
     * null and each use checks it.
     */
    private FloatViewService mFloatViewService;
    private ImageView mAdvertiseExpaneView;
    private View mHeaderBg;
    private PassParameter parameter;
    /**
     * Used both as the length of the advertisement slide and as the extra wait added before the
     * automatic collapse.
     */
    private final int mAnimationDuration = 1000;
    /**
     * Replaced by the hidden-advertise bean's time; PrepareCollapseAdvertise waits this plus
     * mAnimationDuration, so the default gives 5000 + 1000 = 6000 ms.
     */
    private int mAdvertiseDelay = 5000;//广告折叠时间
    /**
     * Read from a dimension resource in initAdvertise; the container is shifted up by exactly this
     * many pixels when collapsed.
     */
    private float mAdvertiseHeight;//广告的高度
    /**
     * Rebuilt whenever the carousel list changes, holding one picture URL per carousel entry in
     * the same order.
     */
    List<String> mScrollImageUrls = new ArrayList<String>();
    boolean flag_toast = false;
    /**
     * Set when a request fails or a response parses to nothing usable; onRefresh refetches only
     * while it is true, and onScroll(int) reads it to decide on the no-network banner.
     */
    public boolean requestAgain = false;
    /**
     * Guards both animations so repeated calls neither replay the slide nor make the container
     * jump.
     */
    private boolean isCollapsed = false;//广告是否已折叠

    /**
     * Latest parsed response beans; analysisReponseData overwrites them on every response, while
     * the list fields below hold the copy currently shown.
     */
    ScrollPictureList mGetScrollPictureList = new ScrollPictureList();
    QuickLinkList mGetQuickLinkList = new QuickLinkList();
    MiddleInfo mMiddleInfoBean = new MiddleInfo();
    StarProductList mGetStarProductList = new StarProductList();
    FloorProductList_ mGetProductList = new FloorProductList_();
    SpecialProductBeanList mGetSpecialProductList = new SpecialProductBeanList();

    /**
     * Shown data; each list is replaced only when CompareListUtil reports the new response
     * differs, which skips redrawing unchanged sections.
     */
    public List<ScrollPicture> mScrollPictureList = new ArrayList<ScrollPicture>();
    public List<QuickLink> mQuickLinkList = new ArrayList<QuickLink>();
    public List<FloorProductBeanList> mFloorProductBeanList = new ArrayList<FloorProductBeanList>();
    public List<StarProduct> mStarProductList = new ArrayList<StarProduct>();
    public List<SpecialProductBean> mSpecialProductList = new ArrayList<SpecialProductBean>();
    public C2CC1UserBean mIsC1UserBean = new C2CC1UserBean();
    private C2CAutoLogin mAutoLogin = new C2CAutoLogin();
    /**
     * Shared singleton whose login flag is set when the auto-login response returns rc 0.
     */
    public C2CPartnerManager mangager = C2CPartnerManager.getInstance();

    /**
     * One slot per response kind: 0 carousel, 1 quick links, 2 middle info, 3 star products, 4
     * floors, 5 auto-login, 6 hidden advert, 7 float advert. Slots are only ever set to true in
     * this class, and a response identical to what is shown leaves its slot untouched.
     */
    private boolean[] hasDone = new boolean[8];// 用于检测是不是请求完了所有数据，为了解决网络问题的刷新和加载。

    /**
     * 广告展开动画
     */
    private void ExpandAdvertise() {
        // Slides the container from -mAdvertiseHeight back to 0; it only runs after a collapse, so
        // a freshly built screen is not animated.
        if (isCollapsed) {
            ObjectAnimator trans = ObjectAnimator.ofFloat(mHomeContainer, "translationY", -1 * mAdvertiseHeight, 0);
            trans.setDuration(mAnimationDuration).start();
            isCollapsed = false;
        }
    }

    /**
     * 广告折叠动画
     */
    private void CollapseAdvertise() {
        // Moves the container from 0 up to -mAdvertiseHeight over mAnimationDuration ms and
        // records the collapsed state, so a second timer firing does nothing.
        if (!isCollapsed) {
            ObjectAnimator trans = ObjectAnimator.ofFloat(mHomeContainer, "translationY", 0, -1 * mAdvertiseHeight);
            trans.setDuration(mAnimationDuration).start();
            isCollapsed = true;
        }
    }

    /**
     * 准备延时折叠广告
     */
    private void PrepareCollapseAdvertise() {
        // Runs the collapse on the calling thread's looper after the display time plus one
        // animation length; for example a bean time of 3000 gives 3000 + 1000 = 4000 ms. Each call
        // schedules its own collapse, and the isCollapsed flag makes any extra ones no-ops.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CollapseAdvertise();
            }
        }, mAdvertiseDelay + mAnimationDuration);
    }

    /*初始化广告控件*/
    private void initAdvertise(View view) {
        // Must run before any hidden-advert data is applied, since setHiddenAdvertiseData uses
        // mAdvertiseExpaneView and the animations use mHomeContainer and mAdvertiseHeight.
        mAdvertiseExpaneView = (ImageView) view.findViewById(R.id.advertise_view);
        mHomeContainer = (LinearLayout) view.findViewById(R.id.ll_home_container);
        // getDimension converts the resource to pixels, the same unit translationY takes.
        mAdvertiseHeight = getResources().getDimension(R.dimen.home_hidden_advertise_height);
    }

    /*广告图片数据展示*/
    private void setHiddenAdvertiseData() {
        // Shown only when a bean exists and its display flag is on; otherwise the image view is
        // hidden and no collapse is scheduled.
        if (mHiddenADBean != null && mHiddenADBean.isDisplay()) {
            // The bean's time becomes the wait before the automatic collapse and is reused by
            // later pull-to-refresh replays.
            mAdvertiseDelay = mHiddenADBean.getTime();
            mAdvertiseExpaneView.setVisibility(View.VISIBLE);
            ImageUtil.DisplayImage(mHiddenADBean.getPicurl(), mAdvertiseExpaneView);
            mAdvertiseExpaneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Reads mHiddenADBean at click time, so a later response changes where an
                    // already attached listener leads.
                    intent.putExtra("detailUrl", mHiddenADBean.getLinkurl());
                    intent.setClass(getActivity(), CommonWebClientActivity.class);
                    startActivity(intent);
                }
            });
            PrepareCollapseAdvertise();
        } else {
            mAdvertiseExpaneView.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the picture and link to the bound service and shows the float view; does nothing while
     * the service is unconnected or the bean is absent or switched off.
     */
    public void setFloatAdvertise() {
        if (mFloatViewService != null
                && mFloatBean != null
                && mFloatBean.isDisplay()) {
            mFloatViewService.setFloatView(mFloatBean.getPicurl(), mFloatBean.getLinkurl());
            showFloatView();
        }
    }

    /**
     * Required by showFloatView, which reads the current tab from this bar once the service and a
     * displayable bean are present.
     */
    public void setNavBar(NavBarView navBar) {
        mNavBar = navBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registers for connectivity changes so later network changes reach updateNetState.
        NetworkHandler.getInstance().addNetObserver(this);
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        mContext = view.getContext();
        mQueue = MySingleton.getInstance(mContext).getRequestQueue();
        // Order matters: mContext and mQueue are set first because initHeader may parse the cache
        // or start requests, and initAdvertise runs before it so the advert views exist. The
        // cached path only posts mHandler messages, which run after this method returns, once the
        // later init calls have found their views.
        initAdvertise(view);
        initRefresh(view);
        initHeader(view);
        initAutoPlayViewPager(view);
        initQuickLink(view);
        initMiddleInfo(view);
        initStarProduct(view);
        initListView(view);
        parameter = PassParameter.getInstance(mContext);

        // 绑定悬浮窗Service
        try {
            // The service is started as well as bound, so it keeps running apart from the binding;
            // mServiceConnection fills mFloatViewService once it connects.
            Intent intent = new Intent(getActivity(), FloatViewService.class);
            mContext.startService(intent);
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e1) {
            //if can't bind,return ;
        }
        return view;
    }

    /**
     * 下拉刷新控件初始化
     */
    private void initRefresh(View view) {
        home_swipe = (SwipeRefreshLayout) view.findViewById(R.id.home_swipe);
        home_swipe.setOnRefreshListener(this);
    }

    /**
     * 头部界面初始化
     */
    private void initHeader(View view) {
        mSearch = (TextView) view.findViewById(R.id.tv_home_search);
        // Both header buttons route to this fragment's onClick, which tells them apart by view id.
        mSearch.setOnClickListener(this);
        mLeftMenu = (ImageButton) view.findViewById(R.id.home_right_menu);
        mLeftMenu.setOnClickListener(this);
        mTvNetAvailable = (TextView) view.findViewById(R.id.home_network_tv);
        Context context = view.getContext();
        // Online: the banner is hidden and updateNetState(true) starts the first full fetch,
        // because isShow starts true.
        if (NetworkUtil.isNetworkConnected(context)) {
            Log.i("scroll", "view gone initheader");
            mTvNetAvailable.setVisibility(View.GONE);
            updateNetState(true);
        } else {
            // Offline: each stored response is replayed through analysisReponseData with the same
            // type code the network path uses, so the screen shows the last fetched content;
            // auto-login has no cached entry.
            showPreferenceCache("scrolldata", 1000);
            showPreferenceCache("quicklinkdata", 1001);
            showPreferenceCache("middleinfodata", 1007);
            showPreferenceCache("starproductdata", 102);
            showPreferenceCache("floorproductdata", 1003);
            showPreferenceCache("hiddenadvertise", 1006);
            showPreferenceCache("floatadvertise", 1009);
            mTvNetAvailable.setVisibility(View.VISIBLE);
            // Forces one carousel set-up whatever the cached carousel comparison decided.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 读取本地缓存的数据并展示
     */
    private void showPreferenceCache(String key, int type) {
        // Returns whatever PreferencesUtil holds under the key; the parser then writes that same
        // text back under the same key.
        String result = PreferencesUtil.getString(mContext, key);
        analysisReponseData(result, type);//分析相应数据
    }

    private void initAutoPlayViewPager(View view) {
      /*mAutoPlayViewPager start*/
        mAutoPlayViewPager = (AutoPlayViewPager) view.findViewById(R.id.id_auto_scrollpicture);
        mAutoPlayViewPager.setFocusable(true);
        mAutoPlayViewPager.setFocusableInTouchMode(true);
        mAutoPlayViewPager.requestFocus();
    }

    private void initQuickLink(View v) {
      /*mQuickLinkLinearLayout start*/
        mQuickLinkLinearLayout = (LinearLayout) v.findViewById(R.id.id_home_quicklink);
    }

    /**
     * Looks up the fixed image slots and titles that setMiddleInfo fills, plus the advertisement
     * pager in the same block.
     */
    private void initMiddleInfo(View view) {
      /*mMiddleInfoLayout start*/
        mActivityLeft = (ImageView) view.findViewById(R.id.id_activitylist_left);
        mActivityRight = (ImageView) view.findViewById(R.id.id_activitylist_right);

        mFlashTitle = (TextView) view.findViewById(R.id.id_flash_title);
        mImgFlashLeft = (ImageView) view.findViewById(R.id.id_flash_left_img);
        mImgFlashRightUp = (ImageView) view.findViewById(R.id.id_flash_right_up_img);
        mImgFlashRightDown = (ImageView) view.findViewById(R.id.id_flash_right_down_img);

        mTehuiLayout = (RelativeLayout) view.findViewById(R.id.id_tehui_layout);
        mTehui_title = (TextView) view.findViewById(R.id.id_tehui_title);
        mImgTehuiLeft = (ImageView) view.findViewById(R.id.id_tehui_left_img);
        mImgTehuiRightUp = (ImageView) view.findViewById(R.id.id_tehui_right_up_img);
        mImgTehuiRightDown = (ImageView) view.findViewById(R.id.id_tehui_right_down_img);
      /*mAdvertiseViewPager start*/
        mAdvertiseViewPager = (AutoPlayViewPager) view.findViewById(R.id.id_advertise_scrollpicture);
    }

    private void initStarProduct(View view) {
        mStarTitleTv = (TextView) view.findViewById(R.id.id_star_title);
        hlv = (HorizontalListView) view.findViewById(R.id.horizontallistviewhot);
    }

    private void initListView(View view) {
        mCustomScrollView = (CustomScrollView) view.findViewById(R.id.id_home_scrollview);
        mListView = (ListView) view.findViewById(R.id.id_home_floor_list);
        // The outer scroll view's callback drives onScroll(int), which manages the network banner;
        // the inner list's scroll listener only logs.
        mCustomScrollView.setMyScrollViewListener(this);
        mListView.setOnScrollListener(this);
    }

    private void autoLogin() {
        // Calls CookieUtil.doAutoLogin on a new background thread. A non-empty result sends the
        // auto-login request as type 1004, and an empty one marks slot 5 done at once.
        Thread autoLoginThread = new Thread(new Runnable() {

            @Override
            public void run() {
                String autoLoginStr = CookieUtil.doAutoLogin(mContext);
                if (!autoLoginStr.equals("")) {
                    Log.v("c2c", "进行自动登录");
                    String url_IsC1 = "http://m.mall.example/srv/autologin.do";
                    postData(url_IsC1, 1004);
                } else {
                    Log.v("c2c", "没有自动登录资格");
                    hasDone[5] = true;
                }
            }

        });
        autoLoginThread.start();
    }

    protected void setAutoPlayViewPagerData() {
        // Passes the shared list itself; analysisReponseData clears and refills that same list
        // when the carousel changes.
        mAutoPlayViewPager.setViewPagerData(mContext, mScrollPictureList, true);
    }

    private void setQuickLinkData() {
        // A null or empty list leaves the previous row in place.
        if (mQuickLinkList == null || mQuickLinkList.size() <= 0)
            return;
        int size = mQuickLinkList.size();
        mQuickLinkLinearLayout.removeAllViews();
        // Up to five links are added in one pass. With eight, the calls cover 0 to 4 and then 4 to
        // 8, both appending to the same container in order, so every link is added exactly once.
        if (mQuickLinkList.size() <= 5) {
            setQuickLinkItem(0, size);
        } else {
            setQuickLinkItem(0, size / 2);
            setQuickLinkItem(size / 2, size);
        }
    }

    /**
     * Adds items from startSize up to but not including endSize, each with width 0 and weight 1,
     * so all added items share the row width equally.
     */
    private void setQuickLinkItem(int startSize, int endSize) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        for (int i = startSize; i < endSize; i++) {
            final QuickLink mQuickLink = mQuickLinkList.get(i);
            LinearLayout mLinearLayoutBean = (LinearLayout) mInflater.inflate(R.layout.home_quicklink_item, mQuickLinkLinearLayout, false);
            mLinearLayoutBean.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // The link and the original name are captured before any renaming, so the click and
            // image choices below still see the name as received.
            final String detailUrl = mQuickLink.getLinkurl();
            final String name = mQuickLink.getName();
            // The bean in mQuickLinkList is renamed in place, so the list kept for later
            // comparisons holds the new name.
            if (name.equals("社区")) {
                mQuickLink.setName("合伙人");
            }
            mLinearLayoutBean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Either name opens the native partner screen; every other link opens the web
                    // activity with its URL.
                    if (name.equals("社区") || name.equals("合伙人")) {
                        Intent intent = new Intent(mContext, C2CHomeActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                        intent.putExtra("detailUrl", detailUrl);
                        mContext.startActivity(intent);
                    }
                }
            });
            ImageView mImageViewBean = (ImageView) mLinearLayoutBean.findViewById(R.id.id_quicklink_image);
            String rawUrl = mQuickLink.getPicurl();
            // The renamed item uses a bundled drawable; the others load their picture through
            // ImageAdapterUtil at width 90.
            if (name.equals("社区")) {
                mImageViewBean.setImageResource(R.drawable.c2c);
            } else {
                String resultUrl = ImageAdapterUtil.UrlAdapter(mContext, rawUrl, 90);
                ImageUtil.DisplayImage(resultUrl, mImageViewBean);
            }
            TextView mQuickLinkName = (TextView) mLinearLayoutBean.findViewById(R.id.id_quicklink_text);
            mQuickLinkName.setText(mQuickLink.getName());
            mQuickLinkLinearLayout.addView(mLinearLayoutBean);
        }
    }

    /**
     * Copies each possibly-null bean list into a local list so the size checks need no null tests.
     * It then fills fixed slots in order, each requested at width 350: two activity images, three
     * flash images and three tehui images. Missing entries leave their slots unchanged.
     */
    private void setMiddleInfo() {
        List<AdvertiseImageBean> activityList = new ArrayList<AdvertiseImageBean>();
        List<ImageBean> flashList = new ArrayList<ImageBean>();
        List<ImageBean> tehuiList = new ArrayList<ImageBean>();

        if (mMiddleInfoBean.getActivitylist() != null)
            activityList.addAll(mMiddleInfoBean.getActivitylist());
        if (activityList.size() > 0) {
            commonDisplayImage(activityList.get(0).getPicurl(), activityList.get(0).getLinkurl(), mActivityLeft, 350);
            if (activityList.size() > 1) {
                commonDisplayImage(activityList.get(1).getPicurl(), activityList.get(1).getLinkurl(), mActivityRight, 350);
            }
        }

        final String flashTitle = mMiddleInfoBean.getFlashtitle();
        mFlashTitle.setText(flashTitle);
        if (mMiddleInfoBean.getFlashlist() != null)
            flashList.addAll(mMiddleInfoBean.getFlashlist());
        if (flashList.size() > 0) {
            commonDisplayImage(flashList.get(0).getPicurl(), flashList.get(0).getDetailurl(), mImgFlashLeft, 350);
            if (flashList.size() > 1) {
                commonDisplayImage(flashList.get(1).getPicurl(), flashList.get(1).getDetailurl(), mImgFlashRightUp, 350);
            }
            if (flashList.size() > 2) {
                commonDisplayImage(flashList.get(2).getPicurl(), flashList.get(2).getDetailurl(), mImgFlashRightDown, 350);
            }
        }

        final String teHuiTitle = mMiddleInfoBean.getTehuititle();
        mTehui_title.setText(teHuiTitle);
        if (mMiddleInfoBean.getTehuilist() != null)
            tehuiList.addAll(mMiddleInfoBean.getTehuilist());
        if (tehuiList.size() > 0) {
            commonDisplayImage(tehuiList.get(0).getPicurl(), tehuiList.get(0).getDetailurl(), mImgTehuiLeft, 350);
            if (tehuiList.size() > 1) {
                commonDisplayImage(tehuiList.get(1).getPicurl(), tehuiList.get(1).getDetailurl(), mImgTehuiRightUp, 350);
            }
            if (tehuiList.size() > 2) {
                commonDisplayImage(tehuiList.get(2).getPicurl(), tehuiList.get(2).getDetailurl(), mImgTehuiRightDown, 350);
            }
        }
        // Captured once; the tehui area opens the web activity only when this link is non-empty,
        // and otherwise the click does nothing.
        final String tehuiMore = mMiddleInfoBean.getTehuimore();
        mTehuiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tehuiMore)) {
                    Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                    intent.putExtra("detailUrl", tehuiMore);
                    startActivity(intent);
                }
            }
        });
        // The advertisement pager receives the bean's list directly, unlike the image slots above.
        mAdvertiseViewPager.setViewPagerData(mContext, mMiddleInfoBean.getAdvertiselist(), true);
    }

    private void setStarProductData() {
        // Reads from the whole response bean rather than mStarProductList. The adapter receives
        // the bean and the click listener the bean's list, so item positions index that list.
        mStarTitleTv.setText(mGetStarProductList.getStarproducttitle());

        HorizontalListViewAdapter hlva = new HorizontalListViewAdapter(mContext, mGetStarProductList);
        hlv.setAdapter(hlva);
        hlva.notifyDataSetChanged();
        hlv.setOnItemClickListener(new MyOnItemClickListener(mGetStarProductList.getStarproductlist()));
    }

    /**
     * Sizes the list to the sum of every row's measured height plus the dividers between rows, so
     * all rows show at full height inside the outer scroll view. For example, three rows of 200 px
     * with a 2 px divider give 600 + 2 * 2 = 604 px. A new adapter is built on every call.
     */
    public void setFloorProductData() {
        mListViewAdapter = new HomeFloorListViewAdapter(mContext, mFloorProductBeanList);
        int totalHeight = 0;
        for (int i = 0; i < mListViewAdapter.getCount(); i++) {
            View listItem = mListViewAdapter.getView(i, null, mListView);
            // measure(0, 0) passes two UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = mListView.getLayoutParams();
        int tempHeight = mListView.getDividerHeight() * (mListViewAdapter.getCount() - 1);
        params.height = tempHeight + totalHeight;
        mListView.setLayoutParams(params);// 设置全部的高度
        mListView.setAdapter(mListViewAdapter);
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideFloatView();
        } else {
            showFloatView();
        }
    }


    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            mTvNetAvailable.setVisibility(View.GONE);
        } else {
            mTvNetAvailable.setVisibility(View.VISIBLE);
        }
        if (requestAgain) {
            GetJsonData();
            requestAgain = false;
            Log.i("scroll", "view gone onrefresh");
        } else {
            Log.i("scroll", "view gone onrefresh2");
        }
        // Slides the advert back in and starts a new collapse timer with the bean's delay.
        if (mHiddenADBean != null && mHiddenADBean.isDisplay()) {
            ExpandAdvertise();
            PrepareCollapseAdvertise();
        }
        // The spinner stops at once; any requests started above run on in the background.
        home_swipe.setRefreshing(false);
    }

    /**
     * Starts true, so the first connected notification, from initHeader or the observer, triggers
     * a fetch.
     */
    private boolean isShow = true;//断网后恢复联网时才重新请求

    @Override
    public void updateNetState(boolean isNetAvailable) {
        if (isNetAvailable) {
            if (isShow) {
                isShow = false;
                Log.i("scroll", "view gone update");
                mTvNetAvailable.setVisibility(View.GONE);
                GetJsonData();//联网重新请求。
            }
        } else {
            isShow = true;
            Log.i("scroll", "view gone update2");
            mTvNetAvailable.setVisibility(View.VISIBLE);//断网时显示
        }
    }

    /**
     * Fires seven independent requests. Responses arrive in any order, and each is handled by its
     * own case in analysisReponseData. Auto-login (1004) is not part of this set.
     */
    private void GetJsonData() {
        postData("http://m.mall.example/android/data/scroll.json", 1000);
        postData("http://m.mall.example/android/data/quicklink.json", 1001);
        postData("http://m.mall.example/android/data/middleinfo.json", 1007);
        postData("http://m.mall.example/android/data/starproduct.json", 102);
        postData("http://m.mall.example/android/data/floorproduct.json", 1003);
        postData("http://m.mall.example/android/data/advert.json", 1006);
        postData("http://m.mall.example/android/data/floatad.json", 1009);
    }

    /**
     * 发起数据请求
     */
    public synchronized void postData(String URL, int selectType) {
        // The method is synchronized on the fragment, since autoLogin's thread and the UI thread
        // can both call it and it overwrites the request field.
        request = new RequestUtil(mContext, selectType);
        request.setMethod(0);
        StringRequest stringRequest = request.getData(URL, params, new RequestUtil.VolleyResponseListener() {
            @Override
            public void onResponse(String jsonData, int selectType) {
                // Success goes straight to the shared parser with the type code RequestUtil hands
                // back.
                analysisReponseData(jsonData, selectType);
            }

            @Override
            public void onError(VolleyError error, int selectType) {
                // A failed request marks the screen for refetch on the next pull-to-refresh and
                // stops the spinner; its hasDone slot stays unset.
                requestAgain = true;
                Log.e("c2c", "respon error is " + selectType);
                home_swipe.setRefreshing(false);
            }
        }, false);
        mQueue.add(stringRequest);
    }

    /**
     * 分析请求的返回值
     */
    public void analysisReponseData(String response, int selectType) {
        // Each case stores the raw text under its preference key and parses it. When the result
        // has content that differs from what is shown, it refreshes the list and posts that
        // section's mHandler message. No content sets requestAgain, and content equal to the shown
        // list breaks early, skipping the hasDone slot. Codes map to messages as 1000→0, 1001→1,
        // 1007→2, 102→3, 1003→4, 1006→5, 1009→6.
        switch (selectType) {
            case 1000:
                //存数据到本地Preferences，用于没无网络是显示上次断网前的数据。
                PreferencesUtil.putString(mContext, "scrolldata", response);
                mGetScrollPictureList = JsonUtil.json2Bean(response, ScrollPictureList.class);
                if (mGetScrollPictureList != null && mGetScrollPictureList.getScrollpicture().size() > 0) {
                    // A true result is treated as no change, so a fetch identical to the shown
                    // carousel causes no redraw.
                    if (!CompareListUtil.compareScroll(mScrollPictureList, mGetScrollPictureList.getScrollpicture())) {
                        mScrollPictureList.clear();
                        mScrollPictureList.addAll(mGetScrollPictureList.getScrollpicture());
                        // 刷新轮播图数据
                        if (mScrollPictureList.size() > 0) {
                            mScrollImageUrls.clear();
                            for (int i = 0; i < mScrollPictureList.size(); i++) {
                                ScrollPicture mScrollPicture = mScrollPictureList.get(i);
                                mScrollImageUrls.add(mScrollPicture.getPicurl());
                            }
                        }
                        mHandler.sendEmptyMessage(0);
                    } else {
                        break;
                    }
                } else {
                    // A null bean or empty picture list keeps the current carousel and asks for a
                    // refetch.
                    requestAgain = true;
                }
                hasDone[0] = true;
                break;
            case 1001:
                //存数据到本地Preferences，用于没无网络是显示上次断网前的数据。
                PreferencesUtil.putString(mContext, "quicklinkdata", response);
                mGetQuickLinkList = JsonUtil.json2Bean(response, QuickLinkList.class);
                if (mGetQuickLinkList != null && mGetQuickLinkList.getQuicklink().size() > 0) {
                    if (!CompareListUtil.compareQuickLink(mQuickLinkList, mGetQuickLinkList.getQuicklink())) {
                        mQuickLinkList.clear();
                        mQuickLinkList.addAll(mGetQuickLinkList.getQuicklink());
                        mHandler.sendEmptyMessage(1);
                    } else {
                        break;
                    }
                } else {
                    requestAgain = true;
                }
                hasDone[1] = true;
                break;
            case 102:
                //存数据到本地Preferences，用于没无网络是显示上次断网前的数据。
                PreferencesUtil.putString(mContext, "starproductdata", response);
                mGetStarProductList = JsonUtil.json2Bean(response, StarProductList.class);
                if (mGetStarProductList != null && mGetStarProductList.getStarproductlist().size() > 0) {
                    if (!CompareListUtil.compareStarProduct(mStarProductList, mGetStarProductList.getStarproductlist())) {
                        mStarProductList.clear();
                        mStarProductList.addAll(mGetStarProductList.getStarproductlist());
                        mHandler.sendEmptyMessage(3);
                    } else {
                        break;
                    }
                } else {
                    requestAgain = true;
                }
                hasDone[3] = true;
                break;
            case 1007:
                //存数据到本地Preferences，用于没无网络是显示上次断网前的数据。
                PreferencesUtil.putString(mContext, "middleinfodata", response);
                mMiddleInfoBean = JsonUtil.json2Bean(response, MiddleInfo.class);
                // Middle info has no comparison: any parse with at least one flash entry redraws
                // the whole block, and the flash list alone decides whether the response counts as
                // usable.
                if (mMiddleInfoBean != null && mMiddleInfoBean.getFlashlist().size() > 0) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    requestAgain = true;
                }
                hasDone[2] = true;
                break;
            case 1003:
                //存数据到本地Preferences，用于没无网络是显示上次断网前的数据。
                PreferencesUtil.putString(mContext, "floorproductdata", response);
                mGetProductList = JsonUtil.json2Bean(response, FloorProductList_.class);
                if (mGetProductList != null && mGetProductList.getFloorproductlist().size() > 0) {
                    // A changed floor list leads, through message 4, to a full re-measure and a
                    // new adapter in setFloorProductData.
                    if (!CompareListUtil.compareProductList2(mFloorProductBeanList, mGetProductList.getFloorproductlist())) {
                        mFloorProductBeanList.clear();
                        mFloorProductBeanList.addAll(mGetProductList.getFloorproductlist());
                        mHandler.sendEmptyMessage(4);
                    } else {
                        break;
                    }
                } else {
                    requestAgain = true;
                }
                hasDone[4] = true;
                break;
            case 1004:
                // Not written to preferences, unlike the other cases. Only rc 0 marks the partner
                // manager logged in, other codes are just logged, and slot 5 is marked either way.
                mAutoLogin = JsonUtil.json2Bean(response, C2CAutoLogin.class);
                if (mAutoLogin != null) {
                    Log.v("c2c", "自动登录返回值：" + mAutoLogin.getRc());
                    switch (mAutoLogin.getRc()) {
                        case 0:
                            Log.v("c2c", "已自动登录成功");
                            mangager.setLogin(true);
                            break;
                    }
                } else {
                    Log.v("c2c", "请求数据失败");
                }
                hasDone[5] = true;
                break;
            case 1006:
                //存数据到本地Preferences，用于没无网络是显示上次断网前的数据。
                PreferencesUtil.putString(mContext, "hiddenadvertise", response);
                mHiddenADBean = JsonUtil.json2Bean(response, HiddenAdvertiseBean.class);
                // Any parsed bean is applied, even one whose display flag is off, because
                // setHiddenAdvertiseData itself decides visibility.
                if (mHiddenADBean != null) {
                    mHandler.sendEmptyMessage(5);
                } else {
                    requestAgain = true;
                }
                hasDone[6] = true;
                break;
            case 1009:
                //存数据到本地Preferences，用于没无网络是显示上次断网前的数据。
                PreferencesUtil.putString(mContext, "floatadvertise", response);
                mFloatBean = JsonUtil.json2Bean(response, FloatViewBean.class);
                // Any parsed bean is passed on; setFloatAdvertise checks the display flag and the
                // service before showing anything.
                if (mFloatBean != null) {
                    mHandler.sendEmptyMessage(6);
                } else {
                    requestAgain = true;
                }
                hasDone[7] = true;
                break;
        }
    }

    /**
     * Created with the looper of the thread that constructs the fragment, so every section redraw
     * runs there after the request or cache parse returns; message codes 0 to 6 select the
     * section.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setAutoPlayViewPagerData();
                    break;
                case 1:
                    setQuickLinkData();
                    break;
                case 2:
                    setMiddleInfo();
                    break;
                case 3:
                    setStarProductData();
                    break;
                case 4:
                    setFloorProductData();
                    break;
                case 5:
                    setHiddenAdvertiseData();
                    break;
                case 6:
                    setFloatAdvertise();
                    break;
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Only logs; banner handling lives in the outer scroll view's onScroll(int).
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Log.v("debug_test", "aa");
    }

    @Override
    public void onClick(View v) {
        // The menu button records an analytics event and switches the nav bar to position 1 when
        // one is set; the search field opens the search activity.
        switch (v.getId()) {
            case R.id.home_right_menu:
                PassParameter.eventAnalysisParameter("HomeFragment", "首页分类按钮");
                if (mNavBar != null) {
                    mNavBar.setSelection(1);
                }
                break;
            case R.id.tv_home_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Starts true and is cleared by the first scroll that sees requestAgain false; nothing in this
     * class sets it back.
     */
    boolean isScrolled = true;

    /**
     * Called as the outer scroll view moves; l is not used. Decides the no-network banner from
     * requestAgain, connectivity and the hasDone slots.
     */
    @Override
    public void onScroll(int l) {
        // With a refetch pending, the banner appears when exactly seven of the eight slots are
        // unset; for example, only slot 6 set gives count 7, which equals 8 - 1.
        if (requestAgain == true) {
            int count = 0;
            for (int i = 0; i < hasDone.length; i++) {
                if (hasDone[i] == false) {
                    count++;
                }
            }
            Log.i("scroll", "count:" + count + " hasDone.length:" + hasDone.length);
            if (count == hasDone.length - 1) {
                mTvNetAvailable.setVisibility(View.VISIBLE);
            }
        } else {
            // With no refetch pending, the banner simply follows current connectivity, and
            // isScrolled is cleared for good.
            Log.i("scroll", "requestAgain" + requestAgain);
            isScrolled = false;
            Log.i("scroll", "view gone");
            if (NetworkUtil.isNetworkConnected(mContext)) {
                mTvNetAvailable.setVisibility(View.GONE);
            } else {
                mTvNetAvailable.setVisibility(View.VISIBLE);
            }
        }
        // Reached only while isScrolled is still true. When all eight slots are set and a refetch
        // is pending, the banner is shown and requestAgain is cleared, so a later pull-to-refresh
        // will not refetch.
        if (isScrolled) {

            boolean isRefresh = true;
            for (int i = 0; i < hasDone.length; i++) {

                if (hasDone[i] == false) {
                    isRefresh = false;
                    Log.i("scroll", "isRefresh false" + i);
                }
                Log.i("scroll", "isRefresh true");
            }
            if (isRefresh && requestAgain == true) {
                Log.i("scroll", "GetJsonData");
                mTvNetAvailable.setVisibility(View.VISIBLE);
                requestAgain = false;
            }
        }

    }

    /**
     * 通用的图片显示
     *
     * @param picUrl
     * @param linkUrl
     * @param imageView
     * @param widthPix
     */
    private void commonDisplayImage(String picUrl, final String linkUrl, ImageView imageView, int widthPix) {
        // Converts the picture URL for the given width and binds a click that opens linkUrl in the
        // web activity; calling it again on the same view replaces the listener.
        String resultUrl = ImageAdapterUtil.UrlAdapter(mContext, picUrl, widthPix);
        ImageUtil.DisplayImage(resultUrl, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, CommonWebClientActivity.class);
                i.putExtra("detailUrl", linkUrl);
                startActivity(i);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the float view only appears while the fragment is resumed.
        showFloatView();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideFloatView();
    }

    @Override
    public void onDestroy() {
        destroy();
        super.onDestroy();
    }

    /**
     * Shows the float view only when the service is bound, a float bean allows display and the nav
     * bar is on position 0; otherwise it leaves the view as it is.
     */
    public void showFloatView() {
        if (mFloatViewService != null
                && mFloatBean != null
                && mFloatBean.isDisplay()
                && mNavBar.getCurrentSelection() == 0) {
            mFloatViewService.showFloat();
        }
    }

    public void hideFloatView() {
        // Does nothing before the service connects.
        if (mFloatViewService != null) {
            mFloatViewService.hideFloat();
        }
    }

    /**
     * 停止并解绑悬浮窗Service
     */
    public void destroy() {
        // Stops and unbinds the service; any exception, such as unbinding a connection that never
        // bound, is swallowed.
        try {
            mContext.stopService(new Intent(getActivity(), FloatViewService.class));
            mContext.unbindService(mServiceConnection);
        } catch (Exception e1) {
            //if can't bind,return ;
        }
    }

    /**
     * Receives the service through its binder; FloatViewServiceBinder.getService hands back the
     * instance used by the show and hide calls.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mFloatViewService = ((FloatViewService.FloatViewServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mFloatViewService = null;
        }
    };

    /**
     * Keeps the star-product list given at setup; a click opens that product's detail URL in the
     * web activity.
     */
    class MyOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        List<StarProduct> mStarProductList;

        public MyOnItemClickListener(List<StarProduct> starProductList) {
            mStarProductList = starProductList;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (null != mStarProductList) {
                // The position comes from the horizontal list and indexes this captured list; null
                // entries are ignored.
                StarProduct bean = mStarProductList.get(position);
                if (null != bean) {
                    String url = bean.getDetailurl();
                    Intent intent = new Intent();
                    intent.setClass(mContext, CommonWebClientActivity.class);
                    intent.putExtra("detailUrl", url);
                    mContext.startActivity(intent);
                }
            }
        }
    }
}
