package com.lenovo.lsf.push.service;

import android.content.Context;

/** Makes the message poll of a PushService instance (its handlers cast the context to PushService). */
public class PushMessageFactory {

	public static IPushMessage getPushMessagePollImpl(Context pushService) {
		return new PushMessagePollImpl(pushService);
	}
}
