/*
 * Category screen with a navigation list of categories, a container that shows one child fragment
 * per category, and a search bar that opens the search activity. The category JSON is fetched with
 * OkHttp. On success it is cached in preferences and loaded into the ClassifyDataManager
 * singleton, which also backs the nav adapter. On failure the cached copy is used if nothing is
 * loaded yet. Results go through mHandler, which rebuilds the view or shows the offline image. The
 * fetch runs again when the fragment is shown again or the connection returns while resumed.
 */
package com.lenovo.lenovomall.classify.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.classify.adapter.NavAdapter;
import com.lenovo.lenovomall.classify.bean.ClassifyBean;
import com.lenovo.lenovomall.classify.manager.ClassifyDataManager;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.activity.SearchActivity;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;

public class ClassifyFragment extends Fragment implements View.OnClickListener ,INetObserver{

    private Context mContext;
    private View mView;
    private ListView mNavList;
    private RelativeLayout mNavContainer;
    private NavAdapter mNavAdapter;
    private ClassifyDataManager mManager;
    private Fragment mContent;
    private ImageView offNetImage;
    private RelativeLayout mSearchButton;
    private TextView mSearchText;
    /**
     * Message codes for mHandler; HTTP_SUCCESS also covers a successful fallback to the cached
     * response.
     */
    private final int HTTP_SUCCESS = 0;
    private final int HTTP_FAIL = 1;
    private String clasifyUrl;
    private String oldResponse;
    /**
     * Preferences key for the last response body that parsed successfully.
     */
    private final String ClassifyHistory = "classifyhistory";
    /**
     * The request callbacks send every view change through this handler instead of touching views
     * themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_SUCCESS:
                    offNetImage.setVisibility(View.GONE);
                    assembleView();
                    break;

                case HTTP_FAIL:
                    offNetImage.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_classify, container, false);
        mView = v;
        offNetImage = (ImageView) v.findViewById(R.id.ofnet_image);
        mNavList = (ListView) v.findViewById(R.id.nav_listview);
        mNavContainer = (RelativeLayout) v.findViewById(R.id.classify_nav_container);
        mSearchText = (TextView) v.findViewById(R.id.cl_tv_home_search);
        mSearchButton = (RelativeLayout) v.findViewById(R.id.cl_rl_title_top);
        mSearchButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter reads straight from the shared manager, so the list shows whatever
        // setClassifyData last loaded once notifyDataSetChanged runs.
        mNavAdapter = new NavAdapter(mContext);

        mManager = ClassifyDataManager.getInstance();
        mNavAdapter.setData(mManager);
        mNavList.setAdapter(mNavAdapter);
        // Single choice mode lets assembleView mark the first entry as checked.
        mNavList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mNavList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.e("tag", "分类 通讯卡");
                switchContent(position);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses a built-in URL when no category URL is configured.
        clasifyUrl = Util.getUrlForType("categoryUrl");
        if (clasifyUrl == null) {
            clasifyUrl = "http://m.mall.example/android/data/1/classification.json";
        }
        requestData(clasifyUrl);
    }

    /**
     * Fetches again each time the fragment is shown after being hidden. onResponse does nothing
     * when the body matches the cache and data is already loaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            requestData(clasifyUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is registered only while resumed, so connection changes during a pause
        // start no request.
        NetworkHandler.getInstance().addNetObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkHandler.getInstance().removeObserver(this);
    }

    /**
     * On reconnect the offline image is hidden at once, before the new request finishes; a lost
     * connection is only printed.
     */
    @Override
    public void updateNetState(boolean isConnectNet) {
        if (isConnectNet) {
            requestData(clasifyUrl);
            offNetImage.setVisibility(View.GONE);
        } else {
            System.out.println("断网");
        }
    }

    private void requestData(String url) {
        if (url != null) {
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {

                    // Fall back to the cached response when nothing is loaded yet
                    String response = PreferencesUtil.getString(mContext, ClassifyHistory);
                    // If data is already loaded the error is ignored, so the screen keeps its
                    // content and the offline image stays hidden.
                    if (mManager.isDataEmpty()) {
                        ClassifyBean mBean = JsonUtil.json2Bean(response, ClassifyBean.class);
                        if (mBean != null) {
                            mManager.setClassifyData(mBean);
                            mHandler.sendEmptyMessage(HTTP_SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(HTTP_FAIL);
                        }
                    }
                }

                @Override
                public void onResponse(String response) {
                    // Example: if the body equals the cached string and the manager already holds
                    // data, nothing happens. A changed body, or an empty manager, is parsed,
                    // cached and applied.
                    oldResponse = PreferencesUtil.getString(mContext, ClassifyHistory);
                    if (!response.equals(oldResponse) || mManager.isDataEmpty()) {
                        ClassifyBean mBean = JsonUtil.json2Bean(response, ClassifyBean.class);
                        if (mBean != null) {
                            // The cache is written only after a successful parse, so a body that
                            // cannot be parsed never overwrites the last good copy.
                            PreferencesUtil.putString(mContext, ClassifyHistory, response);
                            mManager.setClassifyData(mBean);
                            mHandler.sendEmptyMessage(HTTP_SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(HTTP_FAIL);
                        }
                    }

                }
            });
        }
    }

    private void assembleView() {
        // Each successful load, including a refetch with changed data, resets the selection to the
        // first category.
        mNavContainer.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.classify_nav_shape));
        mNavList.setItemChecked(0, true);
        mNavAdapter.notifyDataSetChanged();
        switchContent(0);
    }

    /**
     * Shows the cell fragment for a category through the child fragment manager and keeps earlier
     * cells added but hidden, so they keep their state. Example: the first call replaces the
     * container with cell 0. Switching to 2 hides 0 and adds 2, and switching back hides 2 and
     * shows 0. A null cell, or picking the current one, changes nothing visible.
     */
    public void switchContent(int positon) {
        Fragment to = ClassifyDataManager.getInstance().getClassifyCell(positon);
        if (to != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction trasection = fragmentManager.beginTransaction();
            if (mContent != null && mContent != to) {
                if (!to.isAdded()) {
                    trasection.hide(mContent).add(R.id.classify_container, to);
                } else {
                    trasection.hide(mContent).show(to);
                }
                // Allowing state loss lets a switch started by a late network callback go ahead
                // even after state has been saved.
                trasection.commitAllowingStateLoss();
            } else if (mContent == null) {
                trasection.replace(R.id.classify_container, to);
                trasection.commitAllowingStateLoss();
            }
            // Set even when unchanged, so the next switch hides the right fragment.
            mContent = to;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the child fragment manager so a later attach starts with a fresh one
        try {
            // A missing field or a failed access is rethrown unchecked, so detach fails loudly
            // instead of carrying on.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search bar uses this listener.
        switch (v.getId()) {
            case R.id.cl_rl_title_top:
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                break;
        }

    }

}
