/*
 * Shared plugin settings and path helpers. InitPluginConfig stores a base directory, a parent
 * class loader and resources in static fields that LSClassLoader reads, so it must be called
 * before any plugin loads. Plugin files live as <name>.jar in a Plugin folder on external storage.
 * Optimized output goes to a pluginout folder under the base directory.
 */
package com.lenovo.plugin;

import android.content.res.Resources;
import android.os.Environment;

import java.io.File;

public class LSPluginConfig {
	public static final String PluginDownloadFolder = "Plugin";
	public static final String PluginSuffix = ".jar";
	public static final String PluginOutFolder = "pluginout";
	public static final String PLUGINNOTEXISTFLAG = "NotExist";
	public static File LSFilePath = null;
	public static ClassLoader LSClassLoader = null;
	public static Resources LSResources = null;
	public static void InitPluginConfig(File lsFilePath,
			ClassLoader lsClassLoader, Resources lsResources) {
		LSFilePath = lsFilePath;
		LSClassLoader = lsClassLoader;
		LSResources = lsResources;
	}
	
	/**
	 * Returns null when external storage is not mounted. Otherwise it creates the Plugin folder if
	 * needed and returns the file path, whether or not the file exists yet.
	 */
	public static File PluginDownloadFile(String name) {
        File mFile = null;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = new File(Environment.getExternalStorageDirectory().toString(), PluginDownloadFolder);
            if (!path.exists()) path.mkdirs();
            mFile = new File(path, PluginSaveName(name));
        }
        return mFile;
    }
	/**
	 * Returns false when storage is unavailable as well as when the file is absent.
	 */
	public static boolean isPluginFileExist(String name) {
        File file = PluginDownloadFile(name);
        return file != null && file.exists();
    }
	/**
	 * Returns the same folder as PluginDownloadFile as an absolute path string, or null when
	 * storage is not mounted.
	 */
	public static String PluginSaveFolder() {
        String path = null;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File mFile = new File(Environment.getExternalStorageDirectory().toString(), PluginDownloadFolder);
            if (!mFile.exists()) mFile.mkdirs();
            path = mFile.getAbsolutePath();
        }
        return path; 
    }
	/**
	 * Example: "cart" becomes "cart.jar", and a null name yields "null.jar".
	 */
	public static String PluginSaveName(String name) {
        String str = name + PluginSuffix;
        return str;
    }
	
	/**
	 * mkdir creates only the last level, so absFile must already exist. The result is null when
	 * pluginout is not a directory after the attempt.
	 */
	public static File PluginOutFile(File absFile) {
        File outpath = new File(absFile, PluginOutFolder);
        if (!outpath.exists()) outpath.mkdir();
    	if(!outpath.isDirectory())
    		outpath = null;
    	else
    	{
    		if(!outpath.exists())
    			outpath = null;
    	}
    	return outpath;
    }
}
