/*
 * Supplies the device PID and password, reading them from SharedPidDataStore and registering a new
 * PID over HTTP only when none is stored. getPid and getPassword both fall back to registerPID.
 * registerPID serialises callers with a class-level lock and an InterProcessLock, and it re-reads
 * the store before sending a request.
 */
package com.lenovo.lsf.push.pid;

import android.content.Context;
import android.util.Log;

import com.lenovo.lsf.common.InterProcessLock;
import com.lenovo.lsf.http.HttpClientManager;
import com.lenovo.lsf.http.RequestFailedException;

import org.apache.http.client.HttpClient;

public class PidManager {
	private static final String TAG = "PidManager";

	private static final String KEY_REQUEST_PID = "RequestPID";
	private static final String LOCK_REGISTING_PID = "RegisteringPID";

	public static String getPassword(Context context) {
		SharedPidDataStore store = SharedPidDataStore
				.getInstance(context);
		String password = store.getPassword();
		if (password == null) {
			// getPid is called only for its side effect: a successful registration saves both
			// values, so the password is read from the store again afterwards.
			getPid(context);

			password = store.getPassword();
		}

		return password;
	}

	public static String getPid(Context context) {
		String pid = SharedPidDataStore.getInstance(context)
				.getPid();

		if (pid == null) {
			// This overload uses its own HTTP client under the RequestPID key and shuts it down
			// right after. The two-argument overload instead leaves the caller's client open.
			pid = registerPID(context,
					HttpClientManager.getHttpClient(KEY_REQUEST_PID), true);
			HttpClientManager.shutdown(KEY_REQUEST_PID);
		}

		return pid;
	}

	public static String getPid(Context context, HttpClient httpClient) {
		String pid = SharedPidDataStore.getInstance(context)
				.getPid();

		if (pid == null) {
			pid = registerPID(context, httpClient, true);
		}

		return pid;
	}

	public synchronized static String registerPID(Context context,
			HttpClient httpClient, boolean ignoreCache) {
		String pid = null;
		InterProcessLock ipl = new InterProcessLock();
		if (ipl.lock(LOCK_REGISTING_PID)) {


			PidDataStore store = SharedPidDataStore.getInstance(context);
			// The store is re-read inside the lock so that a PID saved by another caller or
			// process in the meantime is returned instead of registering a second one.
			pid = store.getPid();

			if (pid == null) {
				try {
					GetPidHttpRequest getPidHttpRequest = new GetPidHttpRequest(
							httpClient, context);
					if (getPidHttpRequest.execute(ignoreCache) == true) {
						pid = getPidHttpRequest.getPid();
						store.savePidAndPassword(pid,
								getPidHttpRequest.getPassword());
					}
				} catch (RequestFailedException e) {
					Log.e(TAG, "Failed to register Pid :" + e.getMessage());
				} finally {
					ipl.release();
				}
			}
		}

		return pid;
	}



}
