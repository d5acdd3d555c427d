/*
 * Turns connectivity-change broadcasts into a connected or disconnected flag. The flag is passed
 * through a Handler, so NetworkHandler's updateNetwork runs on that Handler's looper rather than
 * inside onReceive.
 */
package com.lenovo.lenovomall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.util.NetworkUtil;

public class NetReceiver extends BroadcastReceiver {

    private final int NET_CONNECTED=1,NET_DISCONNECTED=0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        // Broadcasts with any other action are ignored.
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
            boolean isConnected = NetworkUtil.isNetworkConnected(context);
            if (isConnected) {
                handler.sendEmptyMessage(NET_CONNECTED);
            } else {
                handler.sendEmptyMessage(NET_DISCONNECTED);
            }
        }
    }

    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any message code other than NET_CONNECTED is treated as disconnected.
            if (msg.what == NET_CONNECTED) {
                NetworkHandler.getInstance().updateNetwork(true);
            } else {
                NetworkHandler.getInstance().updateNetwork(false);
            }
        }
    };

}
