package com.lenovo.lsf.upgrade;

import android.content.Context;
import android.util.Log;

import com.lenovo.lsf.installer.PackageInstaller;
import com.lenovo.lsf.push.stat.AbstractData;

import java.io.File;

/** After a silent install: deletes the downloaded file and records the result for the feedback. */
public class UpgradeInstallObserver implements PackageInstaller.Observer {

	private final Context context;
	private final String fileName;

	public UpgradeInstallObserver(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	public void packageInstalled(String packageName, int returnCode, String error) {
		File dir = UpgradeTools.getStorageDirectory();
		File file = new File(dir != null ? dir : context.getFilesDir(), fileName);
		if (file.exists() && !file.delete()) {
			Log.w("UpgradeInstallObserver", "could not delete " + file);
		}
		boolean ok = returnCode == PackageInstaller.INSTALL_SUCCEEDED;
		AbstractData.addAppInstall(context, packageName, ok ? "success" : "fail", ok ? null : error);
	}
}
