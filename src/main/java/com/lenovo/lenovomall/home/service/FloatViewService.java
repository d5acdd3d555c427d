package com.lenovo.lenovomall.home.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.ImageUtil;

/**
 * 首页悬浮广告：显示在窗口之上的一张图片，点击打开广告链接
 */
public class FloatViewService extends Service {

    private final IBinder mBinder = new FloatViewServiceBinder();
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private ImageView mFloatView;
    private String mLinkUrl;
    private boolean mShowing;

    public class FloatViewServiceBinder extends Binder {
        public FloatViewService getService() {
            return FloatViewService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mFloatView = new ImageView(this);
        mFloatView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mLinkUrl)) {
                    Intent intent = new Intent(FloatViewService.this, CommonWebClientActivity.class);
                    intent.putExtra("detailUrl", mLinkUrl);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        mParams = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * 设置悬浮广告的图片和链接
     */
    public void setFloatView(String picUrl, String linkUrl) {
        mLinkUrl = linkUrl;
        ImageUtil.DisplayImage(picUrl, mFloatView);
    }

    public void showFloat() {
        if (!mShowing) {
            try {
                mWindowManager.addView(mFloatView, mParams);
                mShowing = true;
            } catch (RuntimeException e) {
                // 没有悬浮窗权限时不显示
                e.printStackTrace();
            }
        }
    }

    public void hideFloat() {
        if (mShowing) {
            mWindowManager.removeView(mFloatView);
            mShowing = false;
        }
    }

    @Override
    public void onDestroy() {
        hideFloat();
        super.onDestroy();
    }
}
