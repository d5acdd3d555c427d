package com.lenovo.lsf.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lenovo.lsf.installer.PackageInstaller;
import com.lenovo.lsf.push.stat.vo.AppInstall;
import com.lenovo.lsf.upgrade.vo.Update;

import java.util.List;

public class UpgradeInstall {

	private static final String TAG = "UpgradeInstall";
	private static UpgradeInstall instance = null;
	Context mContext;
	AppInstall appInstall;
	private UpgradeInstall(Context context, AppInstall appInstall) {
		this.mContext = context;
		this.appInstall = appInstall;
	}
	public synchronized static UpgradeInstall getInstance(Context context, AppInstall appInstall) {
		if (instance == null) {
			instance = new UpgradeInstall(context, appInstall);
		}
		return instance;
	}
	public void install(List<Update> update) {
		for (Update up : update) {
			Log.i(TAG, "upgrade install");
			String url = up.getUrl();
			String filename = url.substring(url.lastIndexOf('/') + 1);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + up.getDesc() + "/" + filename), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			Log.i(TAG, "upgrade installed " + up.getDesc());
		}
	}

	public void installApk(List<Update> update) {
		Log.i(TAG, "upgrade installApk");
		for (Update up : update) {
			String url = up.getUrl();
			String filename = url.substring(url.lastIndexOf('/') + 1);
			Log.i(TAG, "upgrade install");
			String packageName;
			PackageInstaller ins = new PackageInstaller(mContext);
			ins.addObserver(new UpgradeInstallObserver(mContext, filename));
			String downFilePath = up.getDesc() + "/" + filename;
			packageName = UpgradeTools.getPackageName(mContext, downFilePath);
			ins.instatll(downFilePath, packageName);
			Log.i(TAG, "upgrade installed " + downFilePath);
		}
	}
}
