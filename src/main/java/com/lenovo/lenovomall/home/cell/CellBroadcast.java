/*
 * Turns three broadcast actions into calls on one ICellStateListener. registerReceiver stores the
 * listener and subscribes to the refresh, hidden and show actions on a context. onReceive then
 * routes each matching intent to the listener. unregisterReceiver detaches the receiver and drops
 * the listener, and it must be called on the same context used to register.
 */
package com.lenovo.lenovomall.home.cell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CellBroadcast extends BroadcastReceiver {

    public static final String ACTION_HOME_REFRESH = "com.lenovo.homecell.REFRESH";
    public static final String ACTION_HOME_HIDDEN = "com.lenovo.homecell.HIDDEN";
    public static final String ACTION_HOME_SHOW = "com.lenovo.homecell.SHOW";

    private ICellStateListener mListener;

    public void registerReceiver(Context con, ICellStateListener listener) {
        // A second call replaces the stored listener.
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_HOME_REFRESH);
        filter.addAction(ACTION_HOME_HIDDEN);
        filter.addAction(ACTION_HOME_SHOW);
        con.registerReceiver(this, filter);
    }

    public void unregisterReceiver(Context con) {
        // Android throws IllegalArgumentException if this receiver is not registered with con, so
        // call this only after registerReceiver.
        con.unregisterReceiver(this);
        mListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action fall through and are ignored. The null checks stop a
        // broadcast that arrives with no listener from throwing.
        if (ACTION_HOME_REFRESH.equals(intent.getAction())) {
            if (mListener != null) {
                mListener.refresh();
            }
        } else if (ACTION_HOME_HIDDEN.equals(intent.getAction())) {
            if (mListener != null) {
                mListener.hidden();
            }
        } else if (ACTION_HOME_SHOW.equals(intent.getAction())) {
            if (mListener != null) {
                mListener.show();
            }
        }
    }

    public interface ICellStateListener {
        public void refresh();

        public void show();

        public void hidden();
    }
}
