package com.lenovo.lenovomall;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.piwik.PiwikTracker;
import com.lenovo.lenovomall.remote.serves.PlugServes;
import com.lenovo.plugin.LSPluginConfig;

/**
 * 应用：全局状态与启动时的初始化（插件类加载配置、图片加载器、插件 apk 管理服务）
 */
public class MainApplication extends Application {
	private static MainApplication instance;

	/** 第一次启动：PlugServes 收到的第一次联网通知不重复检查插件 */
	public static boolean FISTCOMINAPPLICATION = true;
	/** 启动时是否为 wifi 网络（wifi 下自动下载新版本） */
	public static boolean ISWIFI;
	/** 网页中更换了头像，个人中心需要刷新 */
	public static boolean changHaedPicture;
	/** 正在安装插件 apk */
	public static boolean isInstalling;
	/** 1：从首页弹出广告进入网页 */
	public static int fromHome;
	/** 1：升级需要提示，0：可在 wifi 下自动升级 */
	public static int upt;

	public static MainApplication getInstance() {
		return instance;
	}

	private PiwikTracker tracker;

	public synchronized PiwikTracker getTracker() {
		if (tracker == null)
			tracker = new PiwikTracker(this);
		return tracker;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		LSPluginConfig.InitPluginConfig(getDir("plugin", Context.MODE_PRIVATE), getClassLoader(), getResources());
		ImageUtil.InitImageLoader(this);
		ISWIFI = NetworkUtil.getNetWorkType(this);
		startService(new Intent(this, PlugServes.class));
	}
}
