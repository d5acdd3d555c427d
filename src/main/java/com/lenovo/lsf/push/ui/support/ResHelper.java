package com.lenovo.lsf.push.ui.support;

import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.push.util.AppUtils;

/** Resource ids by name (the push screens ship in whichever app embeds the engine), download intents. */
public class ResHelper {

	public static final String ACTION_DOWNLOAD = "com.lenovo.lsf.intent.internal.DOWNLOAD";

	public static int getResourceId(Context context, String pkg, String type, String name) {
		return context.getResources().getIdentifier(name, type, pkg);
	}

	/** Service request to download the app a message offers ("(wifi_only)" keeps it to Wi-Fi). */
	public static Intent createDownloadIntent(Context context, String fbid, String url, String title,
			String wifiConstraint) {
		Intent intent = AppUtils.createServiceIntent(context, ACTION_DOWNLOAD);
		intent.putExtra("messagefbid", fbid);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("netmode", wifiConstraint);
		return intent;
	}
}
