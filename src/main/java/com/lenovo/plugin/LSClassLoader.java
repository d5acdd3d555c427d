/*
 * Loads plugin classes from downloaded .jar files, using one DexClassLoader subclass per plugin
 * name. getClassLoader builds a loader on first request from paths in LSPluginConfig, so
 * InitPluginConfig must run first. It then reuses that loader until clearClassLoader empties the
 * cache.
 */
package com.lenovo.plugin;

import android.annotation.SuppressLint;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;

public class LSClassLoader extends DexClassLoader {

	/**
	 * Keyed by plugin name. Because the map is static, loaders outlive any one activity that asks
	 * for them.
	 */
	static final HashMap<String, LSClassLoader> loaders = new HashMap<String, LSClassLoader>();
	String pluginName;
	public LSClassLoader(String name,String dexPath, String optimizedDirectory, String libraryPath,
			ClassLoader parent, LSClassLoader[] mydep) {
		super(dexPath, optimizedDirectory, libraryPath, parent);
		pluginName = name;
	}

	// Parent-first lookup, falling back to this plugin's dex
	@SuppressLint("NewApi")
	@Override
	protected Class<?> loadClass(String className, boolean resolve)
			throws ClassNotFoundException {
		Class<?> clazz = findLoadedClass(className);

		// Asking the parent first means classes the host already has, such as Fragment, resolve to
		// the host's own class. That is what lets casts like the one in makeFragment succeed.
		if (clazz == null) {
			try {
				// A miss in the parent is ignored here, and the plugin dex is searched next.
				// findClass throws ClassNotFoundException if the class is absent there too.
				clazz = getParent().loadClass(className);
			} catch (ClassNotFoundException e) {
			}

			if (clazz == null) {
				clazz = findClass(className);
			}
		}

		return clazz;
	}
	
	public static void clearClassLoader(){
		if(loaders != null)
			loaders.clear();
	}

	public static LSClassLoader getClassLoader(String pluginName) {
		LSClassLoader dcl = loaders.get(pluginName);
		if (dcl != null){
			return dcl;
		}
		else {
			LSClassLoader[] sdk = null;
			File outdir = LSPluginConfig.PluginOutFile(LSPluginConfig.LSFilePath);
			File path = LSPluginConfig.PluginDownloadFile(pluginName);
			
			// With no plugin file on storage, no loader is built and nothing is cached, so a later
			// call tries again.
			if (!path.isFile())
				return null;
			// Example: the name "cart" loads <external storage>/Plugin/cart.jar and optimizes into
			// LSFilePath/pluginout, with the class loader given to InitPluginConfig as parent.
			dcl = new LSClassLoader(pluginName, path.getAbsolutePath(),
					outdir.getAbsolutePath(), null, LSPluginConfig.LSClassLoader, sdk);
			loaders.put(pluginName, dcl);
			return dcl;
		}
	}
}
