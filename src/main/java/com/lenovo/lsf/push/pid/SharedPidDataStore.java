/*
 * Keeps the PID and password as a single Base64 string in Android system settings under one key,
 * with static fields as an in-process cache. The getters load the pair from settings lazily,
 * whenever the cached value is null. Saving updates the cache before writing to settings, and it
 * returns false if that write throws.
 */
package com.lenovo.lsf.push.pid;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

public class SharedPidDataStore implements PidDataStore {
	private static String pid = null;
	private static String password = null;
	private static final String KEY_PID_SHARE = "cm_lnv_lsf_pid_share";
	Context context = null;

	private static SharedPidDataStore instance = null;

	private SharedPidDataStore(Context context) {
		this.context = context;
	}

	public static synchronized SharedPidDataStore getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPidDataStore(context);
		}
		return instance;
	}

	private void getPidAndPassword() {
		String pidAndPassword = Settings.System.getString(
				context.getContentResolver(), KEY_PID_SHARE);

		try {
			if (pidAndPassword != null && pidAndPassword.length() != 0) {
				byte[] decode = Base64.decode(pidAndPassword, Base64.DEFAULT);
				String str = new String(decode);

				// The decoded text must split on ':' into exactly two parts: "p1:pw" gives PID p1
				// and password pw. Any other shape, or a decoding error, leaves the cache
				// unchanged, so the getters return null.
				String[] ps = str.split(":");

				if (ps != null && ps.length == 2) {
					pid = ps[0];
					password = ps[1];
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public String getPassword() {
		if (password == null) {
			getPidAndPassword();
		}

		return password;
	}

	@Override
	public String getPid() {
		if (pid == null) {
			getPidAndPassword();
		}

		return pid;
	}

	@Override
	public boolean savePidAndPassword(String pid, String password) {
		
		SharedPidDataStore.pid = pid;
		SharedPidDataStore.password = password;
		String pidAndPwd = pid + ":" + password;
		try {
			String encode = Base64.encodeToString(pidAndPwd.getBytes(),
					Base64.DEFAULT);

			Settings.System.putString(context.getContentResolver(),
					KEY_PID_SHARE, encode);

			return true;
		} catch (Exception e) {
		}

		return false;
	}

}
