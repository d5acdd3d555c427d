/*
 * Public entry point that resolves a service's base URL through ServerAddressManager.
 */
package com.lenovo.lsf.lds;

import android.content.Context;

public class PsServerInfo {
	
	public static String queryServerUrl(
		Context context,
		String sid) {
		
		return ServerAddressManager.getServerAddress(context, sid);
	}

}
