package com.lenovo.lsf.push.receiver;

import android.content.Context;

/**
 * Tells whether the running package is the one named (the engine checks whether it runs as the
 * standalone push engine or inside an app).
 */
public class PushReceiverAware {

	public static boolean isSelfEqual(Context context, String pkg) {
		return pkg != null && pkg.equals(context.getPackageName());
	}
}
