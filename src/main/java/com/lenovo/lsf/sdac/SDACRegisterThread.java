package com.lenovo.lsf.sdac;

import static com.lenovo.lsf.push.log.PushLog.LEVEL.INFO;

import android.content.Context;

import com.lenovo.lsf.push.log.PushLog;

/**
 * One SDAC registration try. With SDAC disabled (Constant.ENABLE_SDAC) the device counts as
 * registered at once. The SDAC server's address and protocol are not part of this engine build,
 * so with SDAC enabled the try gathers the device data and ends unregistered.
 */
public class SDACRegisterThread implements Runnable {

	private final Context context;

	public SDACRegisterThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		SDACRegisterHandler handler = SDACRegisterHandler.getInstance(context);
		try {
			if (!SDACManager.isEnableSDAC(context)) {
				SDACManager.setRegistered(context);
				handler.onSuccessed();
				return;
			}
			SdacInfo info = SDACDeviceInfo.getInstance().getSdacInfo(context);
			PushLog.log(context, INFO, "SDACRegisterThread", "no SDAC server in this build; device model "
					+ info.getP() + " not registered");
		} finally {
			handler.resetRegistering();
		}
	}
}
