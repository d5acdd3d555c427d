package com.lenovo.lsf.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of an app registered with the push engine: a push ticket answer (extra "result") goes
 * to onReceivePT, a push message (extra "body") to onReceiveMsg.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("result")) {
			onReceivePT(context, intent);
		} else if (intent.hasExtra("body")) {
			onReceiveMsg(context, intent);
		}
	}

	public abstract void onReceiveMsg(Context context, Intent intent);

	public abstract void onReceivePT(Context context, Intent intent);
}
