package com.lenovo.lsf.push.ui;

import android.content.Context;

import com.lenovo.lsf.push.stat.FeedBackDataImpl;

/** Records a click on a message for the next poll's feedback. */
class ClickReporter {
	static void report(Context context, String fbid) {
		FeedBackDataImpl.getInstance(context).clickMessages(fbid);
	}
}
