package com.lenovo.lsf.push.data;

import android.content.Context;

import com.lenovo.lsf.push.pid.SharedPidDataStore;

/** The engine's identity as the push server knows it: the device PIDs (first = current). */
public class PushProfile {

	private static PushProfile instance;

	private final Context context;

	private PushProfile(Context context) {
		this.context = context;
	}

	public static synchronized PushProfile getInstance(Context context) {
		if (instance == null) {
			instance = new PushProfile(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	public String[] getPids() {
		String pid = SharedPidDataStore.getInstance(context).getPid();
		return new String[] { pid == null ? "" : pid };
	}
}
