package com.lenovo.lsf.push.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of PushService (the Java form of its AIDL). PushService returns its Stub from
 * onBind; calls made in the same process go straight to the implementation.
 */
public interface IPushService extends IInterface {

	void expire(int requestCode);

	void offline();

	void onStartCommand(String action, int requestCode);

	void online();

	void poll();

	void resetDayPollCount();

	void startAll();

	void stopAll();

	void switchOff();

	void switchOn();

	void udpAvaliable();

	void udpUnAvaliable();

	public static abstract class Stub extends Binder implements IPushService {
		private static final String DESCRIPTOR = "com.lenovo.lsf.push.service.IPushService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
