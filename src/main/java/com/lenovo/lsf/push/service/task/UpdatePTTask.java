/*
 * A Runnable that asks the push ticket implementation for this context to update its PT.
 */
package com.lenovo.lsf.push.service.task;

import android.content.Context;

import com.lenovo.lsf.push.service.PushTicketFactory;

public class UpdatePTTask extends Thread{
	Context context;

	public UpdatePTTask(Context context) {
		this.context = context;
	}

	public void run() {
		PushTicketFactory.getPushTicketImpl(context).updatePT();
	}
	
}
