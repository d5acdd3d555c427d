/*
 * A Thread subclass that is only used as a Runnable here: the service's executor calls run, which
 * passes the stored sid, package and receiver to the push ticket implementation's register.
 */
package com.lenovo.lsf.push.service.task;

import android.content.Context;

import com.lenovo.lsf.push.service.PushTicketFactory;

/**
 * ClientToken Register Task
 */
public class RegisterTask extends Thread {
	Context context;
	private String sid;
	private String pkg;
	private String receiver;

	public RegisterTask(Context context, String sid, String pkg, String receiver) {
		this.context = context;
		this.sid = sid;
		this.pkg = pkg;
		this.receiver = receiver;
	}

	public void run() {
		PushTicketFactory.getPushTicketImpl(context).register(sid, pkg, receiver);
	}

}
