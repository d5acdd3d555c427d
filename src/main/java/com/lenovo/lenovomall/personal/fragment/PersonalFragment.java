/*
 * Builds the personal-center screen: a login label and avatar, grids of order, asset and feature
 * entries, and a three-page pager of recommended products. The data comes from JSON fetched by
 * NetworkForJson, or from cached copies when offline. initView runs from onActivityCreated; it
 * builds the views and adapters and starts the first fetch. Results return to the single Handler
 * as messages, and each message's what code selects the update. getCookie runs on every resume and
 * before the view shows: it reads the login cookie and fills map with user fields, then either
 * calls couponParameter to request counts, message state and avatar, or resets the screen through
 * setLoginToOUt. After creation, the order, asset and feature lists shared with their adapters are
 * only cleared and refilled.
 */
package com.lenovo.lenovomall.personal.fragment;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.fragment.BaseFragment;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.util.Base64Util;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.personal.activity.MySettingActivty;
import com.lenovo.lenovomall.personal.adapter.MyAssetAdpter;
import com.lenovo.lenovomall.personal.adapter.MyGridViewAdpter;
import com.lenovo.lenovomall.personal.adapter.MyOperationAdpter;
import com.lenovo.lenovomall.personal.adapter.MyOrdeAdpter;
import com.lenovo.lenovomall.personal.adapter.MyViewPageAdapter;
import com.lenovo.lenovomall.personal.bean.AssetBean;
import com.lenovo.lenovomall.personal.bean.NetworkForJson;
import com.lenovo.lenovomall.personal.bean.RecommendProduct;
import com.lenovo.lenovomall.personal.bean.SplitParamete;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for clicks, pager scrolls, grid item clicks and network-state changes,
 * so each callback branches on a view id or a grid tag to find its target.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, INetObserver {
    private View view;
    /**
     * Recommendation pages from message 0. Indexes 0, 1 and 2 feed the right, middle and left
     * grids, so it must hold at least three pages when initGuessAdpter or a pager item click reads
     * it.
     */
    List<List<RecommendProduct>> list;
    private Context mContext;
    ImageView rightDot = null;
    ImageView middleDot = null;
    ImageView leftDot = null;
    ViewPager pager = null;
    MyViewPageAdapter myViewPageAdapter = null;
    List<View> viewList = null;
    /**
     * Backing lists handed to the order, asset and feature adapters. Message 1 and updateNetState
     * clear and refill these same instances, so the adapters keep showing the current contents
     * without being rebound.
     */
    List<AssetBean.Orderdetail> ordelist = null;
    List<AssetBean.Assetdetail> assetlist = null;
    List<AssetBean.Myfeature> operlist = null;

    /**
     * Lists read from the latest bean in message 1 and then copied into the backing lists above.
     */
    List<AssetBean.Orderdetail> ordelist_1 = null;
    List<AssetBean.Assetdetail> assetlist_1 = null;
    List<AssetBean.Myfeature> operlist_1 = null;

    GridView rightGridView = null;
    GridView middleGridView = null;
    GridView leftGridView = null;
    GridView allorderGridView = null;
    GridView allassetGridView = null;
    GridView alloperGridView = null;
    /**
     * Adapters for the three pager pages, rebuilt each time message 0 arrives.
     */
    MyGridViewAdpter RiftmyGridViewAdpter = null;
    MyGridViewAdpter MiddiemyGridViewAdpter = null;
    MyGridViewAdpter LeftmyGridViewAdpter = null;
    /**
     * Adapters for the order, asset and feature grids, created once in initAllOpterAdpter and
     * refreshed through the refres methods.
     */
    MyOrdeAdpter ordeGridViewAdpter = null;
    MyAssetAdpter assetlistGridViewAdpter = null;
    MyOperationAdpter operGridViewAdpter = null;
    ImageView aideImag = null;
    ImageView ordeImag = null;
    TextView ordeText = null;
    ImageView assetImag = null;
    TextView assetText = null;
    LinearLayout ordeLayout = null;
    LinearLayout myOredBack = null;
    LinearLayout assetLayout = null;
    LinearLayout aideLayout = null;
    LinearLayout myAssetBack = null;
    LinearLayout myaideBack = null;
    TextView logintext = null;
    ImageView mylayoutback = null;
    ImageView BBSmessg = null;
    /**
     * Cookie name-to-value pairs, rebuilt from scratch on each getCookie call.
     */
    private HashMap<String, String> cookieMap;
    /**
     * Parsed page config from message 1. It stays null until that message arrives, and while it is
     * null most click targets do nothing.
     */
    AssetBean bean = null;
    SplitParamete paramete = null;
    ImageView HeadPortraits = null;
    String LocalforYouLike = null;
    String LocalforAsset = null;
    String BBSpath = null;
    /**
     * User fields decoded from the login cookie; paramete turns them into request URLs. It is
     * created in onActivityCreated, and getCookie and message 1 both read it.
     */
    Map<String, String> map = null;
    private PassParameter parameter;
    SharedPreferences headpreferences = null;
    SharedPreferences.Editor headeditor = null;
    /**
     * Set to 1 once an avatar URL arrives through message 7 and to 0 by setLoginToOUt. It decides
     * whether tapping the name opens settings or the login page, and whether couponParameter
     * requests the avatar again.
     */
    int headtag = 0;
    NetworkForJson networkForJson = null;
    /**
     * Receives every asynchronous result on the thread that created this handler, so the view
     * updates in each branch run there. msg.what picks the branch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stores the recommendation pages and rebuilds the three pager grid adapters from
            // them.
            if (msg.what == 0) {
                list = (List<List<RecommendProduct>>) msg.obj;
                initGuessAdpter();
            }
            // Page config. Copying its lists into the existing backing lists, rather than
            // assigning new ones, keeps the adapters bound to the same instances.
            if (msg.what == 1) {
                bean = (AssetBean) msg.obj;
                if (bean != null) {
                    // Clearing first means a repeated message 1 replaces the entries instead of
                    // appending duplicates.
                    ordelist.clear();
                    assetlist.clear();
                    operlist.clear();

                    ordelist_1 = bean.getOrderchild().getOrderdetail();
                    assetlist_1 = bean.getAssetchild().getAssetdetail();
                    operlist_1 = bean.getMyfeature();

                    ordelist.addAll(ordelist_1);
                    assetlist.addAll(assetlist_1);
                    operlist.addAll(operlist_1);

                    String ordepath = bean.getOrderchild().getOrderpicurl();
                    String assetpath = bean.getAssetchild().getAssetpicurl();
                    // The image loader is set up again before each batch of display calls in this
                    // branch.
                    ImageUtil.InitImageLoader(getActivity());
                    if (ordepath != null) {
                        ImageUtil.DisplayImage(ordepath, ordeImag);
                    }
                    if (assetpath != null) {
                        ImageUtil.DisplayImage(assetpath, assetImag);
                    }
                    if (bean.getAide() != null) {
                        String aidepath = bean.getAide().getAidepicurl();
                        if (aidepath != null) {
                            ImageUtil.DisplayImage(aidepath, aideImag);
                        }
                    }
                } else {
                    if (ordelist.size() == 0) {
                        for (int i = 0; i < 5; i++) {
                            AssetBean.Orderdetail orderdetail = new AssetBean.Orderdetail();
                            ordelist.add(orderdetail);
                        }
                    }
                    if (assetlist.size() == 0) {
                        for (int i = 0; i < 2; i++) {
                            AssetBean.Assetdetail assetdetail = new AssetBean.Assetdetail();
                            assetlist.add(assetdetail);
                        }
                    }
                    if (operlist.size() == 0) {
                        for (int i = 0; i < 8; i++) {
                            AssetBean.Myfeature myfeature = new AssetBean.Myfeature();
                            operlist.add(myfeature);
                        }
                    }
                }
                ordeGridViewAdpter.notifyDataSetChanged();
                assetlistGridViewAdpter.notifyDataSetChanged();
                operGridViewAdpter.notifyDataSetChanged();
                // With a decoded login name the count requests go out now. getCookie also calls
                // couponParameter, so both paths can issue the same requests.
                if (map.get("loginName") != null) {
                    couponParameter();
                }
                Log.e("tag", "handle  1");
            }
            // The coupon count goes in the first slot and -1 in the second; message 3 uses the
            // reverse pairing.
            if (msg.what == 2) {
                Log.e("tag", "handle  2");
                if (assetlistGridViewAdpter != null) {
                    int CouponNamber = msg.arg1;
                    refresAsset(assetlistGridViewAdpter, CouponNamber, -1);
                }
            }
            if (msg.what == 3) {
                Log.e("tag", "handle  3");
                if (assetlistGridViewAdpter != null) {
                    int LeDouNamber = msg.arg1;
                    refresAsset(assetlistGridViewAdpter, -1, LeDouNamber);
                }
            }
            if (msg.what == 4) {
                Log.e("tag", "handle  4");
                // The rating count goes to the order adapter through refresPJOrde.
                if (ordeGridViewAdpter != null) {
                    int PjNamber = msg.arg1;
                    refresPJOrde(ordeGridViewAdpter, PjNamber);
                }
            }
            // Order counts map, where a missing key stays 0. Values are cast to Integer, so the
            // sender must store Integers. For example, {unPayCount=2} becomes refresOrde(adapter,
            // 0, 0, 0, 2).
            if (msg.what == 5) {
                Log.e("tag", "handle  5");
                if (ordeGridViewAdpter != null) {
                    Map<String, Object> mapNamber = (Map<String, Object>) msg.obj;
                    int returnCount = 0;
                    int unShipCount = 0;
                    int unConfirmCount = 0;
                    int unPayCount = 0;
                    if (mapNamber.get("unPayCount") != null) {
                        unPayCount = (Integer) mapNamber.get("unPayCount");
                    }
                    if (mapNamber.get("unShipCount") != null) {
                        unShipCount = (Integer) mapNamber.get("unShipCount");
                    }
                    if (mapNamber.get("unConfirmCount") != null) {
                        unConfirmCount = (Integer) mapNamber.get("unConfirmCount");
                    }
                    if (mapNamber.get("returnCount") != null) {
                        returnCount = (Integer) mapNamber.get("returnCount");
                    }
                    refresOrde(ordeGridViewAdpter, returnCount, unShipCount, unConfirmCount, unPayCount);
                }
            }
            // The message-center flag picks the icon. obj is unboxed, so it must be a non-null
            // Boolean.
            if (msg.what == 6) {
                boolean isBBS = (boolean) msg.obj;
                Log.e("tag", "handle  6 ");
                if (isBBS) {
                    BBSmessg.setImageResource(R.drawable.mine_message_white);
                } else {
                    BBSmessg.setImageResource(R.drawable.message_white);
                }
            }
            // Avatar URL. A non-empty path records ishead and sets headtag to 1, so later
            // couponParameter calls skip the avatar request; a null or empty path leaves both
            // unchanged.
            if (msg.what == 7) {
                String headPotraitPath = (String) msg.obj;
                if (headPotraitPath != null && !headPotraitPath.equals("")) {
                    headeditor.putBoolean("ishead", true);
                    headeditor.commit();
                    headtag = 1;
                    ImageUtil.InitImageLoader(getActivity());
                    ImageUtil.DisplayImage(headPotraitPath, HeadPortraits);
                }
            }
            // Flag sent by NetworkForJson; true asks it to show its update dialog.
            if (msg.what == -1) {
                Log.e("tag", "handle  -1 ");
                boolean isuplodapk = (Boolean) msg.obj;
                if (isuplodapk) {
                    networkForJson.uplodApkDialog();
                }
            }
            // Registers the user id as the push alias. getCookie posts it here with map's user-id
            // value.
            if(msg.what==-2){
                JPushInterface.setAliasAndTags(getActivity(),(String) msg.obj,null,null);
            }
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the support library's saved-fragments entry from the bundle, so no fragment state
        // stored under that key is restored with this fragment.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The "head" preferences hold the ishead flag, which message 7 writes and setLoginToOUt
        // clears. The editor is kept for those writes.
        headpreferences = getActivity().getSharedPreferences("head", Context.MODE_PRIVATE);
        headeditor = headpreferences.edit();
        view = inflater.inflate(R.layout.my_username_home,
                container, false);
        // Analytics helper used by every event call in this class.
        parameter = PassParameter.getInstance(getActivity());
        Log.e("tag", "onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("tag", "onActivityCreated");
        // map must exist before initView starts requests whose replies, such as message 1, read
        // it.
        map = new HashMap<String, String>();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("tag", "onResume ++");
        // Login state is read again on every resume, so a cookie set while the fragment was off
        // screen is picked up.
        getCookie();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.e("tag", "haizi onSaveInstanceState ");
    }


    /**
     * Order matters here. Views are found before alloperGridViewLyout and initAllOpterAdpter use
     * them, and the lists and adapters exist before any data is requested, because message 1
     * clears those lists.
     */
    private void initView() {
        HeadPortraits = (ImageView) view.findViewById(R.id.head_portraits);
        mContext = view.getContext();
        logintext = (TextView) view.findViewById(R.id.login_name);
        logintext.setOnClickListener(this);
        mylayoutback = (ImageView) view.findViewById(R.id.my_setting_setting_icon_id);
        mylayoutback.setOnClickListener(this);
        BBSmessg = (ImageView) view.findViewById(R.id.my_bbs_isvaable_id);
        BBSmessg.setOnClickListener(this);
        myOredBack = (LinearLayout) view.findViewById(R.id.my_ored_back_id);
        myOredBack.setOnClickListener(this);
        HeadPortraits.setOnClickListener(this);

        ordeImag = (ImageView) view.findViewById(R.id.all_orde_imag_id);
        assetLayout = (LinearLayout) view.findViewById(R.id.all_asset_layout_id);
        aideLayout = (LinearLayout) view.findViewById(R.id.all_aide_layout_id);
        myAssetBack = (LinearLayout) view.findViewById(R.id.all_asset_back_layout_id);
        myaideBack = (LinearLayout) view.findViewById(R.id.all_aide_back_layout_id);
        assetLayout.setOnClickListener(this);
        aideLayout.setOnClickListener(this);
        myAssetBack.setOnClickListener(this);
        myaideBack.setOnClickListener(this);

        ordeText = (TextView) view.findViewById(R.id.all_orde_text_id);
        assetImag = (ImageView) view.findViewById(R.id.all_asset_imag_id);
        assetText = (TextView) view.findViewById(R.id.all_asset_text_id);
        aideImag = (ImageView) view.findViewById(R.id.all_aide_imag_id);


        ordeLayout = (LinearLayout) view.findViewById(R.id.all_orde_layout_id);
        ordeLayout.setOnClickListener(this);
        allorderGridView = (GridView) view.findViewById(R.id.my_gridview_ored_id);
        allorderGridView.setOnItemClickListener(this);
        // The tags let onItemClick tell the grids apart. It compares them with ==, which matches
        // because the same string literals are used here and there.
        allorderGridView.setTag("order");
        allassetGridView = (GridView) view.findViewById(R.id.my_gridview_asset_id);
        allassetGridView.setOnItemClickListener(this);
        allassetGridView.setTag("asset");
        alloperGridView = (GridView) view.findViewById(R.id.my_gridview_onper_id);
        alloperGridView.setOnItemClickListener(this);
        alloperGridView.setTag("oper");
        alloperGridViewLyout();
        rightDot = (ImageView) view.findViewById(R.id.view_1);
        middleDot = (ImageView) view.findViewById(R.id.view_2);
        leftDot = (ImageView) view.findViewById(R.id.view_3);
        // Three pages are inflated from one layout. Their add order makes page 0 the right grid,
        // page 1 the middle and page 2 the left, matching list indexes 0 to 2 and the dot logic in
        // onPageScrolled.
        viewList = new ArrayList<>();
        View rightView = LayoutInflater.from(getActivity()).inflate(R.layout.my_viewpage_layout_item, null);
        View middleView = LayoutInflater.from(getActivity()).inflate(R.layout.my_viewpage_layout_item, null);
        View leftView = LayoutInflater.from(getActivity()).inflate(R.layout.my_viewpage_layout_item, null);
        rightGridView = (GridView) rightView.findViewById(R.id.my_viewpage_item_gridview_id);
        rightGridView.setTag("right");
        rightGridView.setOnItemClickListener(this);
        middleGridView = (GridView) middleView.findViewById(R.id.my_viewpage_item_gridview_id);
        middleGridView.setTag("middle");
        middleGridView.setOnItemClickListener(this);
        leftGridView = (GridView) leftView.findViewById(R.id.my_viewpage_item_gridview_id);
        leftGridView.setTag("left");
        leftGridView.setOnItemClickListener(this);
        viewList.add(rightView);
        viewList.add(middleView);
        viewList.add(leftView);
        myViewPageAdapter = new MyViewPageAdapter(viewList);
        pager = (ViewPager) view.findViewById(R.id.my_viewpage);
        pager.setOnPageChangeListener(this);
        pager.setAdapter(myViewPageAdapter);
        paramete = new SplitParamete();
        // Built with this fragment's handler, so results come back as the messages handled above.
        networkForJson = new NetworkForJson(handler, getActivity());
        initAllOpterAdpter();
        // Registers this fragment for updateNetState callbacks.
        NetworkHandler.getInstance().addNetObserver(this);
        // Cached JSON is read first. When online, fresh data is fetched; when offline, the cache
        // is parsed, or an empty string is parsed when nothing is cached.
        LocalforYouLike = paramete.getShareGessYouLikeJson(getActivity());
        LocalforAsset = paramete.getShareAssetJson(getActivity());
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            loadPrdcutJson(getActivity());
        }else{
            if(LocalforYouLike!=null){
                networkForJson.ParseJson(LocalforYouLike);
            }else {
                networkForJson.ParseJson("");
            }
            if(LocalforAsset!=null){
                networkForJson.ParseAssetJson(LocalforAsset);
            }else {
                networkForJson.ParseAssetJson("");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void getCookie() {
        cookieMap = new HashMap<>();
        CookieSyncManager.createInstance(mContext);
        String cookieStr = CookieUtil.getAPPCookie(getActivity());
        if (cookieStr == null || cookieStr.equals("")) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieStr = cookieManager.getCookie("http://m.mall.example/android/redirectmy.html");
            if (cookieStr != null) {
                // Each piece is split at its first '='. For example, " a=b=c" gives key "a" and
                // value "b=c" after trimming. Pieces without '=' are dropped.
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
                    // The WebView cookie is saved only when it carries a passport value, so later
                    // calls find it through the app copy first.
                    CookieUtil.saveAPPCookie(mContext, cookieStr);
                }
            }
        }
        // The string is parsed here whichever source it came from, so a WebView cookie is parsed a
        // second time into the same map.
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
                // The passport value holds '|'-separated Base64 segments. Only decoded segments
                // containing the user-id marker are read, and each of those is split on '|' into
                // key:value fields.
                String[] array = requestStr.split("\\|");
                if (array != null && array.length > 0) {
                    for (int i = 0; i < array.length; i++) {
                        String requestInfo = Base64Util.decode(array[i]);
                        if (requestInfo.contains("lenovoId")) {
                            String[] infos = requestInfo.split("\\|");
                            if (infos != null && infos.length > 0) {
                                String userName = "";
                                for (int u = 0; u < infos.length; u++) {
                                    try {
                                        if (infos[u].contains("loginName")) {
                                            // The value is everything after the last ':',
                                            // URL-decoded; "loginName:a%20b" stores "a b". Branch
                                            // order matters: a field containing several markers
                                            // goes to the first branch that matches.
                                            int begin = infos[u].lastIndexOf(":");
                                            String name = infos[u].substring(begin + 1);
                                            userName = URLDecoder.decode(name, "utf-8");

                                            map.put("loginName", userName);
                                        } else if (infos[u].contains("lenovoId")) {
                                            int begin = infos[u].lastIndexOf(":");
                                            String lenovoId = infos[u].substring(begin + 1);
                                            lenovoId = URLDecoder.decode(lenovoId, "utf-8");
                                            map.put("lenovoId", lenovoId);
                                        } else if (infos[u].contains("memberId")) {
                                            int begin = infos[u].lastIndexOf(":");
                                            String memberId = infos[u].substring(begin + 1);
                                            memberId = URLDecoder.decode(memberId, "utf-8");
                                            map.put("memberId", memberId);
                                        } else if (infos[u].contains("groupCode")) {
                                            int begin = infos[u].lastIndexOf(":");
                                            String groupCode = infos[u].substring(begin + 1);
                                            groupCode = URLDecoder.decode(groupCode, "utf-8");
                                            map.put("groupCode", groupCode);
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Switches the label to the wrap-content, white, logged-in style.
                                // It posts the user id as message -2, stores login state 1 and
                                // requests the counts.
                                if (userName != null) {
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params.topMargin = MyGridViewAdpter.dip2px(getActivity(), 5.0f);
                                    logintext.setLayoutParams(params);
                                    logintext.setText(userName);
                                    logintext.setBackground(null);
                                    logintext.setTextColor(Color.WHITE);
                                    handler.sendMessage(handler.obtainMessage(-2,map.get("lenovoId")));
                                    PreferencesUtil.saveLoginState(getActivity(),1);
                                    couponParameter();
                                }else {
                                    PreferencesUtil.saveLoginState(getActivity(),0);
                                }
                            }
                        }
                    }
                }
            } else {
                // The passport value is missing or empty.
                setLoginToOUt();
            }
        } else {
            setLoginToOUt();
        }
    }

    @Override
    public void onClick(View v) {
        // Without bean, most targets do nothing; the message icon shows a short toast instead.
        switch (v.getId()) {
            case R.id.login_name:
                String url = Util.getUrlForType("personalLogin");
                if (url == null) {
                    url = "https://m.mall.example/android/redirectmy.html";
                }
                // headtag 1 means an avatar has loaded, which is treated as logged in, so the name
                // opens the first settings link instead of the login page.
                if (headtag == 1) {
                    if (bean != null) {
                        sendUrl(bean.getMysettingchild().getMysettingdetail().get(0).getLinkurl());
                    }
                } else {
                    login(url);
                }
                break;
            case R.id.my_setting_setting_icon_id:
                parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_setup");
                Intent settingintent = new Intent(getActivity(), MySettingActivty.class);
                // bean and BBSpath may still be null here and are passed as they are.
                settingintent.putExtra("setting", bean);
                settingintent.putExtra("BBSPATH", BBSpath);
                startActivity(settingintent);
                break;
            case R.id.my_bbs_isvaable_id:
                if (bean != null) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_messages");
                    sendUrl(bean.getMessagecenter().getLinkurl());
                } else {
                    Toast.makeText(getActivity(), "数据加载中...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.all_asset_layout_id:
                if (bean != null) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_myassets");
                    sendUrl(bean.getAssetchild().getAssetlink());
                }
                break;
            case R.id.all_asset_back_layout_id:
                if (bean != null) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_myassets");
                    sendUrl(bean.getAssetchild().getAssetlink());
                }
                break;
            case R.id.all_aide_layout_id:
                if (bean != null) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_assistant");
                    if (bean.getAide() != null) {
                        sendUrl(bean.getAide().aidelink);
                    }
                }
                break;
            case R.id.all_aide_back_layout_id:
                if (bean != null) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_assistant");
                    if (bean.getAide() != null) {
                        sendUrl(bean.getAide().aidelink);
                    }
                }
                break;
            case R.id.all_orde_layout_id:
                if (bean != null) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_allorders");
                    sendUrl(bean.getOrderchild().getOrderlink());
                }
                break;
            case R.id.my_ored_back_id:
                if (bean != null) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_allorders");
                    sendUrl(bean.getOrderchild().getOrderlink());
                }
                break;
            case R.id.head_portraits:
                if (bean != null) {
                    sendUrl(bean.getMysettingchild().getMysettingdetail().get(0).getLinkurl());
                }
                break;
        }
    }

    /**
     * All in-app navigation goes through here: the URL is handed to the web activity under the
     * detailUrl extra.
     */
    public void sendUrl(String url) {
        Intent intent = new Intent();
        intent.putExtra("detailUrl", url);
        intent.setClass(getActivity(), CommonWebClientActivity.class);
        startActivity(intent);
    }

    /**
     * Differs from sendUrl only by the "person" action set on the intent.
     */
    private void login(String url) {
        Intent intent = new Intent();
        intent.setAction("person");
        intent.putExtra("detailUrl", url);
        intent.setClass(getActivity(), CommonWebClientActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // i is the leftmost visible page. Dragging forward from page 0 keeps i at 0 until page 1
        // fills the screen, while dragging back from page 1 reports i = 0 at once, so the dot
        // switches during the drag, not when it settles.
        if (i == 0) {
            rightDot.setImageResource(R.drawable.dot_dark);
            middleDot.setImageResource(R.drawable.dot_gray);
            leftDot.setImageResource(R.drawable.dot_gray);
        }
        if (i == 1) {
            rightDot.setImageResource(R.drawable.dot_gray);
            middleDot.setImageResource(R.drawable.dot_dark);
            leftDot.setImageResource(R.drawable.dot_gray);
        }
        if (i == 2) {
            rightDot.setImageResource(R.drawable.dot_gray);
            middleDot.setImageResource(R.drawable.dot_gray);
            leftDot.setImageResource(R.drawable.dot_dark);
        }
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The second argument is a request code: 1 here, and 2, 5, 6 and 7 in couponParameter. These
     * are the same numbers the handler branches on.
     */
    public void loadPrdcutJson(final Context context) {
        String personalUrl = paramete.splitPersonalUrl(context);
        networkForJson.getJsonDateByNetWork(personalUrl, 1);
    }

    /**
     * Creates fresh adapters for all three pages on each call; list must already hold at least
     * three pages.
     */
    public void initGuessAdpter() {
        RiftmyGridViewAdpter = new MyGridViewAdpter(list.get(0), getActivity());
        MiddiemyGridViewAdpter = new MyGridViewAdpter(list.get(1), getActivity());
        LeftmyGridViewAdpter = new MyGridViewAdpter(list.get(2), getActivity());
        rightGridView.setAdapter(RiftmyGridViewAdpter);
        middleGridView.setAdapter(MiddiemyGridViewAdpter);
        leftGridView.setAdapter(LeftmyGridViewAdpter);
    }

    /**
     * Called once from initView. The lists created here are the ones the handler and
     * updateNetState clear and refill.
     */
    public void initAllOpterAdpter() {
        ordelist = new ArrayList<>();
        assetlist = new ArrayList<>();
        operlist = new ArrayList<>();
        ordeGridViewAdpter = new MyOrdeAdpter(ordelist, getActivity());
        assetlistGridViewAdpter = new MyAssetAdpter(assetlist, getActivity());
        operGridViewAdpter = new MyOperationAdpter(operlist, getActivity());

        allorderGridView.setAdapter(ordeGridViewAdpter);
        allassetGridView.setAdapter(assetlistGridViewAdpter);
        alloperGridView.setAdapter(operGridViewAdpter);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void beforeViewShow() {
        Log.e("tag", "beforeViewShow");
        getCookie();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // bean is checked because positions index into bean's lists. These line up with the grid
        // only when it shows bean data rather than placeholders.
        if (parent.getTag() == "order" && bean != null) {
            // The item name selects the analytics tag. An unmatched name logs no event but still
            // navigates.
            if (bean.getOrderchild().getOrderdetail().get(position).getName().equals("待付款")) {
                parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_unpaid");
            } else if (bean.getOrderchild().getOrderdetail().get(position).getName().equals("待发货")) {
                parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_nodelivery");
            } else if (bean.getOrderchild().getOrderdetail().get(position).getName().equals("待收货")) {
                parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_noreceive");
            } else if (bean.getOrderchild().getOrderdetail().get(position).getName().equals("待评价")) {
                parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_nocomment");
            } else if (bean.getOrderchild().getOrderdetail().get(position).getName().equals("退货/换货")) {
                parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_return");
            }
            sendUrl(bean.getOrderchild().getOrderdetail().get(position).getLinkurl());
        }
        if (parent.getTag() == "asset" && bean != null) {
            if (bean.getAssetchild().getAssetdetail().get(position).getName().equals("优惠券")) {
                parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_coupon");
            } else if (bean.getAssetchild().getAssetdetail().get(position).getName().equals("实物奖品")) {
                parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_prize");
            } else if (bean.getAssetchild().getAssetdetail().get(position).getName().equals("我的特权")) {
                parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_privilege");
            }
            sendUrl(bean.getAssetchild().getAssetdetail().get(position).getLinkurl());
        }
        if (parent.getTag() == "oper" && bean != null) {
            if (bean.getMyfeature().get(position).getName().equals("c2c")) {
                // Launches the external c2c login activity only when the plug preferences record
                // its package and no install is running. Otherwise the tap does nothing and logs
                // no event.
                ComponentName toActivity = new ComponentName("com.lenovo.c2c", "com.lenovo.c2c.activity.C2CLoginActivity");
                Intent intent = new Intent();
                intent.setComponent(toActivity);
                SharedPreferences pre = getActivity().getSharedPreferences("plug", Context.MODE_PRIVATE);
                String packName = pre.getString("com.lenovo.c2c", null);
                if (packName != null && !MainApplication.isInstalling) {
                    startActivity(intent);
                }
            } else {
                if (bean.getMyfeature().get(position).getName().equals("修改密码")) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_password");
                } else if (bean.getMyfeature().get(position).getName().equals("我的预约")) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_appointment");
                } else if (bean.getMyfeature().get(position).getName().equals("我的团购")) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_groupon");
                } else if (bean.getMyfeature().get(position).getName().equals("我要吐槽")) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_complaints");
                } else if (bean.getMyfeature().get(position).getName().equals("收货地址")) {
                    parameter.eventAnalysisParameter("PersonalFragment", "latag_android_icenter_addresses");
                }
                sendUrl(bean.getMyfeature().get(position).getLinkurl());
            }
        }
        // Pager grids: the page number (1 to 3), the position, and the product's code and flag
        // build the tracking tag. These grids have items only after initGuessAdpter, so list is
        // set whenever one is tapped.
        if (parent.getTag() == "right") {
            String buyingPoint = paramete.getBuyingPoint(1, position, list.get(0).get(position).getCode(), list.get(0).get(position).getFlag());
            parameter.eventAnalysisParameter("PersonalFragment", buyingPoint);
            sendUrl(list.get(0).get(position).getLinkUrl());
        } else if (parent.getTag() == "middle") {
            String buyingPoint = paramete.getBuyingPoint(2, position, list.get(1).get(position).getCode(), list.get(1).get(position).getFlag());
            parameter.eventAnalysisParameter("PersonalFragment", buyingPoint);
            sendUrl(list.get(1).get(position).getLinkUrl());
        } else if (parent.getTag() == "left") {
            String buyingPoint = paramete.getBuyingPoint(3, position, list.get(2).get(position).getCode(), list.get(2).get(position).getFlag());
            parameter.eventAnalysisParameter("PersonalFragment", buyingPoint);
            sendUrl(list.get(2).get(position).getLinkUrl());
        }
    }

    /**
     * Every URL is built from map, so map must already hold the decoded user fields. It requests
     * the coupon count (2), the rating count through PingJiaReust with code 1000, the order counts
     * (5), the message flag (6) and, when needed, the avatar (7).
     */
    public void couponParameter() {
        String YHpath = paramete.splitYouHuiQuan(map);
        networkForJson.getJsonDateByNetWork(YHpath, 2);
        String PJpath = paramete.SplitPJ(map);
        networkForJson.PingJiaReust(PJpath, 1000);
        String allNember = paramete.spiltAllNamber(map);
        networkForJson.getJsonDateByNetWork(allNember, 5);
        // BBSpath is also kept for the settings screen opened from onClick.
        BBSpath = paramete.spiltBBS(map);
        networkForJson.getJsonDateByNetWork(BBSpath, 6);
        String HeadPortrait = paramete.getHeadPortraitsJson(map);
        // The avatar is requested when none is recorded, none has loaded since the last logout, or
        // the app-wide change flag is set. The flag is cleared at once, so one change causes one
        // fetch.
        if (!headpreferences.getBoolean("ishead", false) || headtag == 0 || MainApplication.changHaedPicture) {
            networkForJson.getJsonDateByNetWork(HeadPortrait, 7);
            MainApplication.changHaedPicture = false;
        }
    }

    /**
     * Pushes the coupon and other counts into the adapter and redraws it. The handler calls this,
     * and setLoginToOUt calls it with the coupon count zeroed.
     */
    public synchronized void refresAsset(MyAssetAdpter Adpter, int youhuiquan, int ledou) {
        Adpter.controlNumberByAsset(youhuiquan, ledou);
        Adpter.notifyDataSetChanged();
    }

    /**
     * Pushes the four order counts into the adapter and redraws it; setLoginToOUt passes all
     * zeros.
     */
    public synchronized void refresOrde(MyOrdeAdpter Adpter, int returnCount, int unShipCount, int unConfirmCount, int unPayCount) {
        Adpter.controlNumberByOrde(returnCount, unShipCount, unConfirmCount, unPayCount);
        Adpter.notifyDataSetChanged();
    }

    /**
     * Pushes the rating count into the order adapter and redraws it.
     */
    public void refresPJOrde(MyOrdeAdpter Adpter, int pj) {
        Adpter.controlNumberPJByOrde(pj);
        Adpter.notifyDataSetChanged();
    }

    public void alloperGridViewLyout() {
        // The cast requires the grid's parent to be a LinearLayout. 20 dp is converted to pixels
        // for the top margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) alloperGridView.getLayoutParams();
        params.topMargin = MyGridViewAdpter.dip2px(getActivity(), 20.0f);
        alloperGridView.setLayoutParams(params);
    }

    @Override
    public void updateNetState(boolean connected) {

        Log.e("tag", "reload");
        if (getActivity() != null) {
            Log.e("tag", "reload_2");
            if (connected) {
                Log.e("tag", "reload_3");
                ordelist.clear();
                assetlist.clear();
                operlist.clear();
                loadPrdcutJson(getActivity());
            }
        }
    }

    /**
     * Restores the logged-out look: default avatar, a fixed 100 by 30 dp red login label, headtag
     * 0, stored login state 0, zeroed counts and the plain message icon.
     */
    public void setLoginToOUt() {
        HeadPortraits.setImageResource(R.drawable.personal);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyGridViewAdpter.dip2px(getActivity(), 100.0f), MyGridViewAdpter.dip2px(getActivity(), 30.0f));
        params.topMargin = MyGridViewAdpter.dip2px(getActivity(), 5.0f);
        logintext.setLayoutParams(params);
        logintext.setText("登录");
        logintext.setBackgroundResource(R.drawable.rect_gray);
        logintext.setTextColor(Color.RED);
        headtag = 0;
        PreferencesUtil.saveLoginState(getActivity(),0);
        // Zero coupons with -1 in the other slot, the same pairing message 2 uses.
        if (assetlistGridViewAdpter != null) {
            refresAsset(assetlistGridViewAdpter, 0, -1);
        }
        if(ordeGridViewAdpter!=null){
            refresPJOrde(ordeGridViewAdpter, 0 );
        }
        if(ordeGridViewAdpter!=null){
            refresOrde(ordeGridViewAdpter,0,0,0,0);
        }

        BBSmessg.setImageResource(R.drawable.message_white);
        // Clearing ishead makes the next couponParameter call request the avatar again.
        headeditor.putBoolean("ishead", false);
        headeditor.commit();
    }
}
