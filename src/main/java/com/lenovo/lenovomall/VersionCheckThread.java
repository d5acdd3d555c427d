package com.lenovo.lenovomall;

import com.lenovo.lenovomall.util.DownLoadFile;

/**
 * 用户同意升级后下载新的安装包，进度与结果发给 FlashActivity 的 handler
 */
public class VersionCheckThread extends Thread {
	private final FlashActivity activity;

	public VersionCheckThread(FlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new DownLoadFile().download(activity.url, activity.handler, activity.pb_flash);
	}
}
