package com.lenovo.lsf.push.service;

import android.content.Context;
import android.content.Intent;

/**
 * Marks an intent for the engine's own services: the extra "packageName" that every service
 * checks, and the package, so that an action-only intent stays inside this app.
 */
public class PushIntentAware {

	public static Intent awareIntent(Context context, Intent intent) {
		String pkg = context.getPackageName();
		intent.putExtra("packageName", pkg);
		if (intent.getComponent() == null && intent.getPackage() == null) {
			intent.setPackage(pkg);
		}
		return intent;
	}
}
