package com.lenovo.plugin;

import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * 插件的资源：LSHostActivity.setOverrideResources 用它替换宿主的 Resources 与 AssetManager
 */
public class LSResources {
	private final Resources resources;

	public LSResources(Resources resources) {
		this.resources = resources;
	}

	public Resources getResources() {
		return resources;
	}

	public AssetManager getAssets() {
		return resources.getAssets();
	}
}
