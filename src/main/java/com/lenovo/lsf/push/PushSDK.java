package com.lenovo.lsf.push;

import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.push.service.PushIntentAware;
import com.lenovo.lsf.push.service.TicketIntentService;

/**
 * Client side of the push engine. register: the caller's intent names the SID ("sid") and the
 * action of the receiver that is to get the push ticket ("receiver_name"); the engine's
 * TicketIntentService gets REGISTER_SERVICE for the caller's package.
 */
public class PushSDK {

	public static void register(Context context, Intent intent) {
		Intent reg = TicketIntentService.newIntent(context, TicketIntentService.ACTION_REGISTER);
		reg.putExtra("sid", intent.getStringExtra("sid"));
		reg.putExtra("pkg", context.getPackageName());
		reg.putExtra("receiver", intent.getStringExtra("receiver_name"));
		context.startService(PushIntentAware.awareIntent(context, reg));
	}
}
