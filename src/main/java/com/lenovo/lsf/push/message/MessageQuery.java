package com.lenovo.lsf.push.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The system messages delivered so far, by feedback id (kept by MessageNotificationHandler). */
public class MessageQuery {

	private static final String SP_NAME = "lsf_messages";

	public static void saveMessage(Context context, String fbid, String title) {
		context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(fbid, title).commit();
	}

	public static Map<String, ?> getMessages(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		return sp.getAll();
	}

	public static Object findMessage(Map<String, ?> messages, String fbid) {
		return fbid == null ? null : messages.get(fbid);
	}
}
