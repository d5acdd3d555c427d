/*
 * Plays a video stream from a LiveClient on a SurfaceView, next to a list of recommended products
 * that open a web page when tapped. onCreate runs its steps in a fixed order: initView finds the
 * views, getDistributionArgument keeps the player frame's layout params, and initMediaPlayer reads
 * the "DATA" and "VIDEO" intent extras and starts the client. Lifecycle callbacks, taps and
 * network changes then pause, resume or rebuild the stream. They share the flags ISONERROR, ISWORK
 * and DIRECTION. A main-thread Handler fills the product list and updates the seek bar.
 */
package com.lenovo.lenovomall.video.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.util.DensityUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.home.cell.video.RecommendBean;
import com.lenovo.lenovomall.home.cell.video.RecommendList;
import com.lenovo.lenovomall.video.adapter.FloatViewAdpter;
import com.lenovo.lenovomall.video.ksyplayer.LiveClient;
import com.lenovo.lenovomall.video.ksyplayer.StreamListener;

import java.util.List;

/**
 * 已直播方式播放视频
 */
public class FloViewActivity extends Activity implements OnScrollListener, OnClickListener,
        INetObserver,
        OnSeekBarChangeListener {
    // 右侧item页面
    private LinearLayout Productlayout;

    /**
     * Gets its adapter only when mHandler handles message -2, so it stays empty until after
     * onCreate has returned.
     */
    private ListView ProductlistView;

    private FrameLayout frameLayout;
    /**
     * The same params object as frameLayout's. onConfigurationChanged changes its width and height
     * and sets it back on the frame.
     */
    private LinearLayout.LayoutParams lineparams;
    // 底部进度条，缩放
    private LinearLayout sekLayout;
    private ImageView roomimage;
    private TextView textvermicelli;
    private SeekBar seekBar;
    private LinearLayout headbackLayout;
    private ImageView headbackImag;
    private TextView currenttime, sumtime;

    private LinearLayout redbackLyout;
    private ImageView imagexit;
    private ImageView imagclose;
    // 播放视频
    private SurfaceView surfaceView;
    private FrameLayout stackLayout;
    private ProgressBar laoding;

    private FloatViewAdpter adpter;
    private List<RecommendBean> list;
    private RecommendList recommendList;

    private ImageButton pauserimage;
    /**
     * Stays null until initMediaPlayer runs and goes back to null in onDestroy, which is why most
     * callers check it first.
     */
    private LiveClient liveClient = null;
    /**
     * initMediaPlayer replaces this with the "VIDEO" extra, and updateNetState uses it again as
     * the data source on reconnect.
     */
    private String path = "rtmp://live.hkstv.hk.lxdns.com/live/hks";
    // 拖动时间，进度条的去多少分之几
    private long duration;// 总时间
    /**
     * Read only by handler case 2 to work out the seek bar position.
     */
    private long currentduration;// 当前时间

    private PassParameter parameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in portrait, which matches DIRECTION's initial false.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered before the layout is set and unregistered in onDestroy, so the receiver lives
        // as long as the activity.
        registerReceiver(homeReceiver, filter);// 注册广播来接受
        setContentView(R.layout.flot_view_layout);
        // Adds this activity as a network observer so updateNetState gets connection changes.
        // onDestroy removes it.
        NetworkHandler.getInstance().addNetObserver(this);
        parameter = PassParameter.getInstance(this);
        // Must run before getDistributionArgument, which reads frameLayout's layout params.
        initView();// 初始化布局
        getDistributionArgument();
        ShowListViewDate();
        // Runs last. It sets list and posts message -2, so the adapter is built on a later pass of
        // the main loop.
        initMediaPlayer();

    }

    public void ShowListViewDate() {
        ProductlistView.setOnScrollListener(this);
        ProductlistView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is read at tap time, so it has to be the list initMediaPlayer set. For
                // code 123 the event tag becomes "latag_android_live_toproduct_123".
                String code = String.valueOf(list.get(position).getCode());
                String bypoint = "latag_android_live_toproduct_" + code;
                // 统计点击事件
                PassParameter.eventAnalysisParameter("ShareVideo", bypoint);
                // Opens the product page URL with the product code and the action "FloView".
                Intent intent = new Intent(FloViewActivity.this, CommonWebClientActivity.class);
                intent.putExtra("detailUrl", list.get(position).getAppUrl());
                intent.putExtra("code", code);
                intent.setAction("FloView");
                startActivity(intent);

            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 进度条开始变化 进度条拖动
        Log.e("tag", "onProgressChanged  " + progress);
        // Divides before multiplying, so the target is a share of the total in whole hundredths.
        // With duration 250000 and progress 40: 250000/100 = 2500, times 40 = 100000. The result
        // is only stored here; seeking waits for the drag to end.
        slidNodeTime = duration / 100 * progress;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.e("tag", "onStartTrackingTouch  ");
    }

    /**
     * The last seek target from onProgressChanged. onStopTrackingTouch sends it to the client.
     */
    long slidNodeTime = 0;

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        Log.e("tag", "onStopTrackingTouch  ");
        // Seeks once, when the finger is lifted, not at every progress step. The time label shows
        // the raw value.
        liveClient.controlTime(slidNodeTime);

        currenttime.setText(String.valueOf(slidNodeTime));
    }

    /**
     * 对应onCreate()，销毁时的调用方法， onDestory方法， 系统销毁activity，会执行此方法，应该将所有的资源在些方法中进行清理
     */
    @Override
    public void onDestroy() {
        Log.e("tag", "onDestroy");
        // Cleanup order: pause, release, tell the client to clear itself, then drop the field so
        // later calls skip the player.
        super.onDestroy();
        unregisterReceiver(homeReceiver);// 注销广播
        NetworkHandler.getInstance().removeObserver(this);
        if (liveClient != null) {
            liveClient.pausePlay();
            liveClient.release();
            liveClient.setClientNull();
            liveClient = null;
        }
    }

    /**
     * 对应onResume()，视频播放时候后台是否播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (liveClient != null) {
            // Pairs with onResume's startPlay, so the stream stops while the activity is not in
            // the foreground.
            liveClient.pausePlay();
        }
    }

    /**
     * 从其他activity 或 应用，返回客户端，调用
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (liveClient != null) {
            // Runs before onStart and onResume, so the surface is attached again before onResume
            // restarts playback.
            liveClient.setView(surfaceView);
        }
    }

    /**
     * 回到前台时恢复播放
     */
    @Override
    public void onResume() {
        Log.e("tag", "###onResume");
        super.onResume();
        if (liveClient != null) {
            liveClient.startPlay();
        }
        // Every return to the foreground hides the header and the pause button, since playback is
        // started again just above.
        headbackLayout.setVisibility(View.GONE);// 隐藏头部
        pauserimage.setVisibility(View.GONE);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    /**
     * 初始化播放器
     */
    public void initMediaPlayer() {

        // 判断当前网络状态
        if (!NetworkUtil.getNetWorkType(this)) {
            // Shows the banner when NetworkUtil.getNetWorkType returns false. Its exit and close
            // buttons are handled in onClick.
            redbackLyout.setVisibility(View.VISIBLE);
        }
        Intent videodate = getIntent();
        // The cast and getRecommendData call assume the caller put a RecommendList under "DATA".
        RecommendList listbean = (RecommendList) videodate.getSerializableExtra("DATA");
        list = listbean.getRecommendData();
        // Message -2 builds the adapter from the list just set.
        mHandler.sendEmptyMessage(-2);
        path = videodate.getStringExtra("VIDEO");
        // 新建一个LiveClient
        if (liveClient == null) {
            liveClient = LiveClient.getInstance(path, surfaceView);
            // 初始化liveclient
            liveClient.reset();
            // 设置播放路径和显示surfaceview
            liveClient.joinLiveChatRoom(path, surfaceView);
            liveClient.setStreamListener(new StreamListener() {
                // 已播放回调方法
                @Override
                public void onPrepared() {
                    Log.e("tag", "#####onPrepared");
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int width = dm.widthPixels;
                    // A prepare that follows an error or disconnect resizes the display to screen
                    // width by 209 dp. The flag is then cleared, so a normal prepare leaves the
                    // size alone.
                    if (ISONERROR) {
                        // 设置播放空间的大小 移除不可以用
                        liveClient.setMidDisplay(surfaceView, width, DensityUtil.dip2px(FloViewActivity.this, 209));
                    }
                    ISONERROR = false;
                    // Keeps the total for the seek math in onProgressChanged and handler case 2.
                    // The label shows the raw number.
                    duration = liveClient.getSumTime();
                    sumtime.setText(String.valueOf(duration));// 当前播放视频的总时间

                    laoding.setVisibility(View.GONE);
                }

                // 播放完成回调方法
                @Override
                public void onCompletion() {
                    Log.e("tag", "#####onCompletion");
                }

                // 播放错误回调方法
                @Override
                public void onError(StreamError error) {
                    Log.e("tag", "#####onError");

                    // While set, taps on the surface no longer pause, and the next onPrepared
                    // resizes the display.
                    ISONERROR = true;
                }

            });
        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_surface_back_id: // 返回键旁边的返回按键
                finish();
                break;
            case R.id.float_surface_id: // 点击播放视频的空间
                if (liveClient != null) {
                    // A tap on the video pauses only when there is no error, and shows the button
                    // used to resume.
                    if (!ISONERROR) {
                        pauserimage.setVisibility(View.VISIBLE);
                        liveClient.pausePlay();
                    }
                }

                break;
            case R.id.float_head_linearlayout_imagview_back_id: // 横屏的退出键
                finish();
                break;
            case R.id.float_surface_stat_pause_id: // 视频播放页面暂定或者开始按钮
                // Resuming needs ISWORK, which only updateNetState changes. Without network a
                // toast is shown and the video stays paused.
                if (ISWORK && liveClient != null) {
                    pauserimage.setVisibility(View.GONE);
                    liveClient.startPlay();
                } else {
                    Toast.makeText(FloViewActivity.this, "没有检测到网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.float_surface_close_id: // 关闭视频播放
                if (liveClient != null) {
                    // The close button only pauses. The activity stays open.
                    liveClient.pausePlay();
                }
                break;
            case R.id.float_progress_linearlayout_imagview_zoom_id: // 切换竖屏与横屏

                setRoomLayout();
                break;
            case R.id.float_nothave_wifi_linearlayout_imagview_exit_id:// 退出
                finish();
                break;
            case R.id.float_nothave_wifi_linearlayout_close_id:// 取消无网络提示
                redbackLyout.setVisibility(View.GONE);
                break;
        }
    }

    // 当网络连接发生变化
    @Override
    public void updateNetState(boolean connected) {
        Log.e("tag", "connected  ++ " + connected);
        // On disconnect ISWORK and ISONERROR are both set, so later taps cannot pause or resume
        // until the network returns.
        if (!connected) {
            ISWORK = false;
            ISONERROR = true;
            Toast.makeText(FloViewActivity.this, "网络出错,请检查网络", Toast.LENGTH_LONG).show();
            if (liveClient != null) {
                liveClient.pausePlay();
                pauserimage.setVisibility(View.VISIBLE);

            }
        }
        // On reconnect the stream is rebuilt: reset, attach the view, set the path, prepare
        // asynchronously. onPrepared fires later and, since ISONERROR was set, it also resizes the
        // display.
        if (connected) {
            ISWORK = true;
            if (liveClient != null) {
                pauserimage.setVisibility(View.GONE);
                // 重启播放
                liveClient.reset();
                liveClient.setView(surfaceView);
                liveClient.setDataSource(path);
                liveClient.prepareAsync();

            }
            // Shows or hides the banner again using the same check as initMediaPlayer.
            if (!NetworkUtil.getNetWorkType(FloViewActivity.this)) {
                redbackLyout.setVisibility(View.VISIBLE);
            } else {
                redbackLyout.setVisibility(View.GONE);
            }
        }

    }

    // 播放状态
    boolean ISONERROR = false;
    boolean ISWORK = true;

    /**
     * Every click listener here is this activity, so all taps go through the single switch in
     * onClick.
     */
    public void initView() {
        // 右侧商品列表
        Productlayout = (LinearLayout) findViewById(R.id.float_prodcut_LinearLayout_id);
        ProductlistView = (ListView) findViewById(R.id.float_product_listview_id);
        // 视频播放页面顶部
        headbackLayout = (LinearLayout) findViewById(R.id.float_head_linearlayout_back_id);
        headbackImag = (ImageView) findViewById(R.id.float_head_linearlayout_imagview_back_id);

        // 底部进度条
        frameLayout = (FrameLayout) findViewById(R.id.float_surface_view_FrameLayout_id);
        sekLayout = (LinearLayout) findViewById(R.id.float_progress_linearlayout_id);
        roomimage = (ImageView) findViewById(R.id.float_progress_linearlayout_imagview_zoom_id);
        seekBar = (SeekBar) findViewById(R.id.float_progress_linearlayout_sekbar_id);
        textvermicelli = (TextView) findViewById(R.id.float_surface_textview_vermicelli_id);
        surfaceView = (SurfaceView) findViewById(R.id.float_surface_id);
        pauserimage = (ImageButton) findViewById(R.id.float_surface_stat_pause_id);
        pauserimage.setVisibility(View.GONE);

        sumtime = (TextView) findViewById(R.id.float_progress_linearlayout_sumtime_id);
        currenttime = (TextView) findViewById(R.id.float_progress_linearlayout_textview_currenttime_id);

        redbackLyout = (LinearLayout) findViewById(R.id.float_nothave_wifi_linearlayout_id);
        imagexit = (ImageView) findViewById(R.id.float_nothave_wifi_linearlayout_imagview_exit_id);
        imagclose = (ImageView) findViewById(R.id.float_nothave_wifi_linearlayout_close_id);

        laoding = (ProgressBar) findViewById(R.id.float_surface_progressbar_id);
        ImageView surfaceback = (ImageView) findViewById(R.id.float_surface_back_id);
        surfaceback.setOnClickListener(this);
        surfaceView.setClickable(true);
        surfaceView.setOnClickListener(this);
        pauserimage.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        roomimage.setOnClickListener(this);
        imagexit.setOnClickListener(this);
        imagclose.setOnClickListener(this);
        headbackImag.setOnClickListener(this);
    }

    /**
     * True once landscape has been requested. setRoomLayout and onConfigurationChanged both keep
     * it current, along with the zoom icon.
     */
    boolean DIRECTION = false;

    /**
     * 切换横屏与竖屏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setRoomLayout() {
        // Toggles the requested orientation and the icon. The frame resizing is done in
        // onConfigurationChanged, not here.
        if (DIRECTION) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
            roomimage.setImageResource(R.drawable.roombig);
            DIRECTION = false;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 强制为横屏
            roomimage.setImageResource(R.drawable.up);
            DIRECTION = true;
        }
    }

    // 记录主播放屏幕的宽度和高度，当改变方向时候，给他个参数
    @SuppressLint("NewApi")
    public void getDistributionArgument() {
        // The cast requires frameLayout's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        lineparams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
    }

    /**
     * 横屏与竖屏动态切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("tag", "$$$$$$$$$$$$$$$$$$$$$$$");
        // Reads the display size after rotation. Portrait uses full width by 210 dp; landscape
        // uses the full width and height, e.g. 1920 by 1080.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("tag", "竖屏");

            lineparams.width = LayoutParams.MATCH_PARENT;
            lineparams.height = DensityUtil.dip2px(FloViewActivity.this, 210);
            frameLayout.setLayoutParams(lineparams);
            liveClient.setMidDisplay(surfaceView, width, DensityUtil.dip2px(FloViewActivity.this, 210));

            headbackLayout.setVisibility(View.GONE);
            roomimage.setImageResource(R.drawable.roombig);
            DIRECTION = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("tag", "横屏");
            headbackLayout.setVisibility(View.GONE);

            lineparams.width = LayoutParams.MATCH_PARENT;
            lineparams.height = LayoutParams.MATCH_PARENT;
            frameLayout.setLayoutParams(lineparams);
            liveClient.setMidDisplay(surfaceView, width, height);
            roomimage.setImageResource(R.drawable.up);
            DIRECTION = true;

        }
        // The base class is called only after the frame and player have been resized.
        super.onConfigurationChanged(newConfig);
    }

    // 按home键时 监听
    BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.e("tag", "____FloViewActivity________");
            // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are dismissed, for
            // example on a Home press. The activity then forces portrait again.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
            }
        }
    };
    /**
     * 异步消息处理
     */

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: // 更新播放进度
                    // Turns the position into a percentage by dividing by hundredths of the total.
                    // With duration 200000 and position 50000: 200000/100 = 2000, and 50000/2000 =
                    // 25.
                    int cr = (int) (currentduration / (duration / 100));
                    currenttime.setText(String.valueOf(currentduration));
                    seekBar.setProgress(cr);
                    // Progress updates also show the bar, and message 3 hides it.
                    sekLayout.setVisibility(View.VISIBLE);
                    break;
                case 3: // 隐藏进度条
                    sekLayout.setVisibility(View.GONE);
                    break;
                case -2: // 显示商品列表
                    if (msg != null) {
                        // Builds the adapter over the list that initMediaPlayer took from the
                        // intent.
                        adpter = new FloatViewAdpter(list, FloViewActivity.this);
                        ProductlistView.setAdapter(adpter);

                    }

                    break;
            }

        }
    };

}
