/*
 * Serves as a base for the C2C activities: onCreate takes the shared Volley request queue from
 * NetRequestUtil into commonQueue for subclasses, a connected network notification calls the
 * subclass's initData to reload the page, and onDestroy removes the activity from NetworkHandler's
 * observers so it gets no further notifications.
 */
package com.lenovo.lenovomall.home.activity;

import android.os.Bundle;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.lenovo.autolayout.AutoLayoutActivity;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.util.NetRequestUtil;

/**
 * @description： C2C抽空父类
 */
public abstract class C2CBaseActivity extends AutoLayoutActivity implements INetObserver{
    protected RequestQueue commonQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonQueue = NetRequestUtil.getInstance(this).getRequestQueue();
    }

    @Override
    public void updateNetState(boolean netWorkState) {
        Log.v("debug", "NetWork State is connected? " + netWorkState);
        if (netWorkState) {
            initData();
        }
    }

    /**
     * 初始化页面数据
     */
    protected abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();

        NetworkHandler.getInstance().removeObserver(this);
    }
}
