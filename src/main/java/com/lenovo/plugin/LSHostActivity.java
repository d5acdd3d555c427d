/*
 * Fragment activity that can host fragments from plugin code. makeFragment switches its class
 * loader to the plugin's and instantiates the named fragment class. setOverrideResources swaps in
 * a plugin's resources, assets and theme. Each getter returns the override when one is set and
 * otherwise the activity's own.
 */
package com.lenovo.plugin;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class LSHostActivity extends FragmentActivity implements ILSHost {
	private LSClassLoader classLoader;
	private AssetManager assetManager;
	private Resources resources;
	private LSResources myResources;
	private Resources.Theme theme;
	
	@Override
	public ClassLoader getClassLoader() {
		return classLoader == null ? super.getClassLoader() : classLoader;
	}
	
	public AssetManager getAssets() {
		return assetManager == null ? super.getAssets() : assetManager;
	}
	
	public Resources getResources() {
		return resources == null ? super.getResources() : resources;
	}
	
	public Resources.Theme getTheme() {
		return theme == null ? super.getTheme() : theme;
	}
	
	public LSResources getOverrideResources() {
		return myResources;
	}

	public void setOverrideResources(LSResources myres) {
		// Passing null clears every override, so the getters fall back to the activity's own
		// objects.
		if (myres == null) {
			myResources = null;
			resources = null;
			assetManager = null;
			theme = null;
		}
		else {
			myResources = myres;

			resources = myres.getResources();
			assetManager = myres.getAssets();

			// The new theme copies getTheme() before the field is replaced, so it inherits the
			// current theme, either the previous override or the activity's own.
			Resources.Theme th = myres.getResources().newTheme();
			th.setTo(getTheme());
			theme = th;
		}
	}
	
	/**
	 * Returns null if the bean is not valid, or if loading or instantiating the class fails, since
	 * every exception is caught.
	 */
	public Fragment makeFragment(LSFragmentBean fragBean) {
		Fragment fragment = null;
		if(fragBean.isValidate()){
			// This also replaces the loader for later getClassLoader calls. The field becomes null
			// when the plugin file is missing, and getClassLoader then falls back to the default.
			classLoader = LSClassLoader.getClassLoader(fragBean.getId());
			try {
				// The class needs a public no-argument constructor and must extend the host's
				// Fragment.
				fragment = (Fragment) (getClassLoader().loadClass(fragBean
						.getName()).newInstance());
			} catch (Exception e) {
			}
		}
		return fragment;
	}
}
