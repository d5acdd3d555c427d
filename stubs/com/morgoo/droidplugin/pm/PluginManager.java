package com.morgoo.droidplugin.pm;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DroidPlugin's plug-in host (com.morgoo.droidplugin.pm.PluginManager), which no
 * registry serves. Written from its callers (remote/serves/PlugServes, common/javascript/
 * JavaScriptInterface, home/cell/quicklink/QuickLinkType): getInstance, isConnected,
 * addServiceConnection, installPackage, getPackageInfo, deletePackage.
 * The host runs in the app's own process, so it is always connected. installPackage reads the APK's
 * package with PackageManager.getPackageArchiveInfo and records it (1 = installed; -2 = not a
 * readable APK; -1 = already installed and flags lack 2, INSTALL_REPLACE_EXISTING), so that
 * getPackageInfo finds it and deletePackage removes it. Plug-ins are not started: a JVM cannot load
 * an APK's dex code. The record belongs to the running Application (a new one starts empty).
 */
public class PluginManager {

    private static final int INSTALL_REPLACE_EXISTING = 2;

    private static final PluginManager INSTANCE = new PluginManager();

    private final Map<String, PackageInfo> installed = new HashMap<String, PackageInfo>();
    private Application owner;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return true;
    }

    /** Tells the connection that the (in-process) host service is connected, on the main thread. */
    public void addServiceConnection(final ServiceConnection connection) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Application app = app();
                connection.onServiceConnected(new ComponentName(app == null ? "" : app.getPackageName(),
                        "com.morgoo.droidplugin.PluginManagerService"), null);
            }
        });
    }

    public synchronized int installPackage(String apkPath, int flags) throws RemoteException {
        Application app = app();
        PackageInfo info = app == null ? null : app.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null || info.packageName == null) {
            return -2;
        }
        if (installed.containsKey(info.packageName) && (flags & INSTALL_REPLACE_EXISTING) == 0) {
            return -1;
        }
        installed.put(info.packageName, info);
        return 1;
    }

    public synchronized PackageInfo getPackageInfo(String packageName, int flags) throws RemoteException {
        app();
        return installed.get(packageName);
    }

    public synchronized void deletePackage(String packageName, int flags) throws RemoteException {
        app();
        installed.remove(packageName);
    }

    private synchronized Application app() {
        Application app = ActivityThread.currentApplication();
        if (app != owner) {
            installed.clear();
            owner = app;
        }
        return app;
    }
}
