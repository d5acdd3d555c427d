/*
 * Shows a home-page cell for a live video stream. Once the host activity exists, it reads the
 * first data item's link URL, fetches live-stream JSON from it and passes the parsed result to a
 * handler that fills in the name, start time, title and background image. Tapping the video area
 * first checks the network. It then either opens the player screen directly or, for a webcast,
 * refetches the same URL to choose between opening the player and showing a status toast. Every
 * response overwrites the shared mVideoData field, and refresh and show repeat the fetch.
 */
package com.lenovo.lenovomall.home.cell.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.home.bean.CellBean;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.cell.BaseCellFragment;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.video.activity.FloViewActivity;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class VideoType extends BaseCellFragment implements CellBroadcast.ICellStateListener {

    private RelativeLayout mVideoArea;
    private TextView mNameText;
    private TextView mStartText;
    private RelativeLayout mShadowArea;
    private ImageView mVideoImage;
    private TextView mTitleText;

    private CellBean mData;
    /**
     * Replaced by every parsed response in requestData and requestStartTime, so the handler and
     * the click listener always read whichever response arrived last.
     */
    private VideoDataBean mVideoData;
    /**
     * Set only from the first data item in onActivityCreated; while it is empty, refresh and show
     * skip fetching.
     */
    private String mApiUrl;
    private CellBroadcast receiver = new CellBroadcast();
    /**
     * Message codes for mHandler. 1, 2 and 4 each show a toast, 3 matches no case and does
     * nothing, and the server's status code is sent straight through as one of these codes.
     */
    private final int HTTP_SUCCESS = 200; // 请求成功
    private final int HTTP_START = 0; // 跳转预留
    private final int BEFORE_VIDEO = 1; // 直播未开始
    private final int AFTER_VIDEO = 2; // 直播已结束
    private final int ON_VIDEO_SHOW = 3; // 直播正在播出或未设置
    private final int OFF_NET = 4; // 未成功连接网络

    @Override
    public void setCellBean(Object bean) {
        // Must be called before onActivityCreated, which is where the cell data is read; if it
        // never is, mData stays null and the cell never fetches anything.
        mData = (CellBean) bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cell_video, container, false);
        mNameText = (TextView)view.findViewById(R.id.name);
        mStartText = (TextView)view.findViewById(R.id.start_time);
        mVideoImage = (ImageView) view.findViewById(R.id.iv_bg_video);
        mVideoArea = (RelativeLayout) view.findViewById(R.id.rl_video_area);
        mTitleText = (TextView) view.findViewById(R.id.video_title);
        mShadowArea = (RelativeLayout) view.findViewById(R.id.rl_shadow_area);

        ImageView view1= (ImageView) view.findViewById(R.id.ccccccc);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view does.
        receiver.registerReceiver(mContext, this);
        if (null != mData && null != mData.getDatalist() && 0 < mData.getDatalist().size()) {
            // Only the first data item is used, and its link URL serves as the API endpoint that
            // returns the live-stream JSON.
            mApiUrl = ((DataBean) mData.getDatalist().get(0)).getLinkurl();
            if (!TextUtils.isEmpty(mApiUrl)) {
                requestData(mApiUrl);

                // The listener is attached only when a URL exists, so without a URL taps on the
                // area do nothing here.
                mVideoArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!NetworkUtil.isNetworkConnected(mContext)) {
                            mHandler.sendEmptyMessage(OFF_NET);
                        } else {
                            // Until the first response arrives mVideoData is null, and a tap only
                            // records the analytics event.
                            if (null != mVideoData && null != mVideoData.getLiveActivity()) {
                                // Non-webcast content opens at once. A webcast is rechecked with a
                                // fresh request so the live window is judged at tap time, and
                                // isHandling drops taps while that check is running.
                                if (!mVideoData.getLiveActivity().isWebcast()) {
                                    mHandler.sendEmptyMessage(HTTP_START);
                                } else if (!isHandling) {
                                    requestStartTime(mApiUrl);
                                }
                            }
                            //首页直播跳转统计
                            // 统计
                            parameter  = PassParameter.getInstance(mContext);
                            parameter.eventAnalysisParameter("MainActivityShop","首页_直播");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        receiver.unregisterReceiver(mContext);
        super.onDestroyView();
    }

    private PassParameter parameter;
    @Override
    public void refresh() {
        if (!TextUtils.isEmpty(mApiUrl)) {
            requestData(mApiUrl);
        }
    }

    @Override
    public void hidden() {

    }

    @Override
    public void show() {
        if (!TextUtils.isEmpty(mApiUrl)) {
            requestData(mApiUrl);
        }
    }

    /**
     * Network callbacks post message codes here rather than touching views themselves, so all view
     * updates run on this handler's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_SUCCESS:
                    // The shadow overlay appears when either field is present; for example, a
                    // start time with no name still shows it.
                    if (!TextUtils.isEmpty(mVideoData.getLiveActivity().getWordName()) ||
                            !TextUtils.isEmpty(mVideoData.getLiveActivity().getStartTime())) {
                        mShadowArea.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mData.getTitle())) {
                        mTitleText.setText(mData.getTitle());
                    }
                    if (!TextUtils.isEmpty(mVideoData.getLiveActivity().getWordName())) {
                        mNameText.setText(mVideoData.getLiveActivity().getWordName());
                        TextPaint tp = mNameText.getPaint();
                        tp.setFakeBoldText(true); // 加粗
                        mNameText.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(mVideoData.getLiveActivity().getStartTime())) {
                        TextPaint tp = mStartText.getPaint();
                        tp.setFakeBoldText(true);
                        // For example, a start time of 20:00 gives the label 时间 : 20:00.
                        mStartText.setText(String.format("时间 : %s", mVideoData.getLiveActivity().getStartTime()));
                    }

                    ImageUtil.DisplayImage(mVideoData.getLiveActivity().getBackgroundImage(), mVideoImage);
                    break;
                case HTTP_START:
                    if (null != mVideoData && null != getActivity()) {
                        // The product list is wrapped in RecommendList so it travels as one
                        // Serializable extra under DATA, alongside the live type and the video
                        // URL.
                        RecommendList beanList = new RecommendList(mVideoData.getProductList());
                        String url = mVideoData.getLiveActivity().getWordUrl();
                        Intent intent = new Intent(getActivity(), FloViewActivity.class);
                        if (beanList != null) {
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("DATA", beanList);
                            intent.putExtras(mBundle);
                        }
                        intent.putExtra("TYPE", mVideoData.getLiveActivity().getType());
                        intent.putExtra("VIDEO", url);
                        startActivity(intent);
                    }
                    break;
                case BEFORE_VIDEO:
                    Toast.makeText(getContext(), "直播未开始，请耐心等待", Toast.LENGTH_SHORT).show();
                    break;
                case AFTER_VIDEO:
                    Toast.makeText(getContext(), "直播已结束", Toast.LENGTH_SHORT).show();
                    break;
                case OFF_NET:
                    Toast.makeText(getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 接口请求,获取直播数据
     * @param url 链接地址
     */
    public void requestData(String url) {
        if (null != url) {
            try {
                // Errors are ignored, so the cell keeps whatever it showed before.
                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {

                        mVideoData = JsonUtil.json2Bean(response, VideoDataBean.class);
                        // Only a response with a live activity updates the views; any other
                        // response leaves them as they were, although mVideoData is still
                        // overwritten.
                        if (mVideoData != null && null != mVideoData.getLiveActivity()) {
                            mHandler.sendEmptyMessage(HTTP_SUCCESS);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isHandling = false;

    /**
     * 在跳转链接之前,重新请求数据,判断是否在直播状态
     * @param url 链接地址
     */
    public void requestStartTime(String url) {
        // Set before the request so further taps are dropped until the request ends; both onError
        // and onResponse clear it.
        isHandling = true;
        if (null != url) {
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    isHandling = false;
                }

                @Override
                public void onResponse(String response) {

                    mVideoData = JsonUtil.json2Bean(response, VideoDataBean.class);
                    if (null != mVideoData && null != mVideoData.getLiveActivity()) {
                        // 判断直播是否处于有效期的判断标识
                        if (mVideoData.getLiveActivity().isvalid()) {
                            mHandler.sendEmptyMessage(HTTP_START);
                        } else {
                            mHandler.sendEmptyMessage(mVideoData.getLiveActivity().getStatusCode());
                        }
                    }
                    isHandling = false;
                }
            });
        }
    }

}
