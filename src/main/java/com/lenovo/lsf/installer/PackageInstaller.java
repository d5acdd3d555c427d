package com.lenovo.lsf.installer;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Silent install of a downloaded APK through the package manager command ("pm install -r"),
 * which only a system (INSTALL_PACKAGES) build of the engine may run; each observer hears the
 * result.
 */
public class PackageInstaller {

	private static final String TAG = "PackageInstaller";

	public static final int INSTALL_SUCCEEDED = 1;
	public static final int INSTALL_FAILED = -1;

	public interface Observer {
		void packageInstalled(String packageName, int returnCode, String error);
	}

	private final List<Observer> observers = new ArrayList<Observer>();

	public PackageInstaller(Context context) {
		// the command needs no context
	}

	public void addObserver(Observer observer) {
		observers.add(observer);
	}

	public void instatll(String apkPath, String packageName) {
		int code = INSTALL_FAILED;
		String error = null;
		try {
			Process p = new ProcessBuilder("pm", "install", "-r", apkPath).redirectErrorStream(true).start();
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("Success")) {
					code = INSTALL_SUCCEEDED;
				} else if (line.startsWith("Failure")) {
					error = line.substring("Failure".length()).replace("[", "").replace("]", "").trim();
				}
			}
			in.close();
			p.waitFor();
		} catch (Exception e) {
			error = e.toString();
		}
		Log.i(TAG, "install " + apkPath + " (" + packageName + "): " + (code == INSTALL_SUCCEEDED ? "ok" : error));
		for (Observer o : observers) {
			o.packageInstalled(packageName, code, error);
		}
	}
}
