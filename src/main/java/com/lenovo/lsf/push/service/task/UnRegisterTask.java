/*
 * A Runnable that passes sid and package to the push ticket implementation's unregister; the
 * callers shown set exactly one of them and leave the other null.
 */
package com.lenovo.lsf.push.service.task;

import android.content.Context;

import com.lenovo.lsf.push.service.PushTicketFactory;

public class UnRegisterTask extends Thread {
	Context context;
	private String sid;
	private String pkg;

	public UnRegisterTask(Context context, String sid, String pkg) {
		this.context = context;
		this.sid = sid;
		this.pkg = pkg;
	}

	public void run() {
		PushTicketFactory.getPushTicketImpl(context).unregister(sid, pkg);
	}

}
