package com.lenovo.lsf.sdac;

import android.os.Looper;

/** A thread with its own Looper; getHandler() waits until the Looper runs. */
public class WorkerThread extends Thread {

	private android.os.Handler handler;

	public WorkerThread() {
		super("lsf-sdac-worker");
		setDaemon(true);
	}

	@Override
	public void run() {
		Looper.prepare();
		synchronized (this) {
			handler = new android.os.Handler();
			notifyAll();
		}
		Looper.loop();
	}

	public synchronized android.os.Handler getHandler() {
		while (handler == null) {
			try {
				wait();
			} catch (InterruptedException e) {
				return null;
			}
		}
		return handler;
	}
}
