package com.lenovo.lsf.push.ui.support;

import android.content.Context;
import android.content.SharedPreferences;

/** Known downloads by message feedback id (kept by the engine's download service under the id). */
public class DownloadStore {

	private static final String SP_NAME = "lsf_downloads";

	public static DownloadTask getTask(Context context, String fbid) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		String status = fbid == null ? null : sp.getString(fbid, null);
		if (status == null) {
			return null;
		}
		DownloadTask task = new DownloadTask();
		task.fbid = fbid;
		task.status = status;
		return task;
	}
}
