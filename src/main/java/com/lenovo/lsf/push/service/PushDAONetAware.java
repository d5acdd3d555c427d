package com.lenovo.lsf.push.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.lenovo.lsf.lds.PsServerInfo;
import com.lenovo.lsf.push.dao.PushDAOImpl;
import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.pid.TicketManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * The registry (PushDAOImpl) plus what the ticket and poll requests need from outside: server
 * addresses (LDS), the service ticket (USS), the push switch and the network state.
 */
public class PushDAONetAware extends PushDAOImpl {

	/** Realm of the push server's service ticket. */
	public static final String REALM = "psb.service.example";

	/** Set when the push server refused the ST: the next getSt() asks USS for a new one. */
	public static boolean needToUpdateST = false;

	public PushDAONetAware(Context context) {
		super(context);
	}

	public String getServerAddr(String sid) {
		String addr = PsServerInfo.queryServerUrl(context, sid);
		if (addr != null && !addr.endsWith("/")) {
			addr = addr + "/";
		}
		return addr;
	}

	public String getSt() {
		String st = new TicketManager(context, REALM).getSt(needToUpdateST);
		if (st != null) {
			needToUpdateST = false;
		}
		return st;
	}

	public boolean isSwitchOn() {
		return Settings.System.getInt(context.getContentResolver(), PushMessagePollImpl.PUSH_SWITCH_KEY,
				PushMessagePollImpl.PUSH_SWITCH_ON) == PushMessagePollImpl.PUSH_SWITCH_ON;
	}

	public void setSwitch(Context ctx, boolean on) {
		Settings.System.putInt(ctx.getContentResolver(), PushMessagePollImpl.PUSH_SWITCH_KEY,
				on ? PushMessagePollImpl.PUSH_SWITCH_ON : PushMessagePollImpl.PUSH_SWITCH_OFF);
		PushLog.log(ctx, LEVEL.INFO, "PushDAONetAware.setSwitch", "push switch:" + on);
	}

	private NetworkInfo getActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public boolean isNetAvailable() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isConnected();
	}

	public String getNetType() {
		NetworkInfo info = getActiveNetwork();
		return info == null ? "" : info.getTypeName();
	}

	public String getIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress()) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			PushLog.log(context, LEVEL.ERROR, "PushDAONetAware.getIpAddress", "Exception:" + e.getMessage());
		}
		return "";
	}
}
