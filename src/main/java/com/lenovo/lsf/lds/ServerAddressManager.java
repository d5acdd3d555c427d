/*
 * Resolves a service sid to a base URL. getServerAddress first uses the address list cached in
 * "<sid>-address.cache"; when that is missing or expired it queries the lookup server, whose base
 * comes from the "lds" preference, else from the first line of lds.cfg in the ChangeServerAddress
 * package's data directory, else the request's built-in default. A non-empty result is cached and
 * its first address returned; otherwise a hard-coded URL for the aliased sid is used, which is
 * null for unknown sids.
 */
package com.lenovo.lsf.lds;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lenovo.lsf.http.HttpClientManager;
import com.lenovo.lsf.http.RequestFailedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.http.client.HttpClient;

public class ServerAddressManager {
	
	private static final String TAG = "ServerAddressManager";

	private static final String NAME_LDS_CACHE = "lds.cache";

	private static final String KEY_LDS = "lds";
	
	private static final String KEY_REQUEST_ADDRESS = "RequestServerAddress";
	
	public static String getCachedLds(Context context) {
		String lds = null;
		
		try {
		    SharedPreferences sp = context.getSharedPreferences(NAME_LDS_CACHE, Context.MODE_PRIVATE);
		    if (sp.contains(KEY_LDS)) {
		    	lds = sp.getString(KEY_LDS, null);
			    if (null != lds) {
			    	Log.d(TAG, "Cached LDS server:" + lds);
			    }
		    }
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	    return lds;
    }
	
	/**
	 * Any failure, such as that package not being installed, yields null; only the first line of
	 * the file is read.
	 */
	private static String getChangeServerAddress(Context context) {
		String lds = null;
		BufferedReader reader = null;
		
		try {
			PackageManager pm = context.getPackageManager();
		    ApplicationInfo ai = pm.getApplicationInfo("com.lenovo.ChangeServerAddress", PackageManager.GET_META_DATA);
		    String path = ai.dataDir + "/files/lds.cfg";
		    File fp = new File(path);
		    if (fp.exists()) {
		    	reader = new BufferedReader(new FileReader(fp));
		    	lds = reader.readLine();
		    	if (null != lds) {
		    		Log.d(TAG, "Changed to LDS server:" + lds);
		    	}
		    }
		}catch (Exception e) {
			lds = null;
		}finally {
			if (reader != null) {
				try {
					reader.close();					
				}catch (Exception e) {
				}
			}
		}
	    return lds;
    }
	
	private static String getDefalutUrl(String sid) {
		String url = null;
		
		if ("rpbs001".equals(sid)) {
			url = "http://pbs.service.example/";
			
		}else if ("rfus001".equals(sid)) {
			url = "http://fus.service.example/";
			
		}else if ("rpay001".equals(sid)) {
			url = "https://pay.service.example/";
			
		}else if ("rpsb001".equals(sid)) {
			url = "http://psb.service.example/";
			
		}else if ("russ001".equals(sid)) {
			url = "https://uss.service.example/";
			
		}else if ("rwthr01".equals(sid)) {
			url = "http://wth.service.example/";
			
		}else if ("rapp001".equals(sid)) {
			url = "http://ams.service.example/";
			
		}
		
		return url;
	}
	
	public static String getServerAddress(Context context, String sid) {
		
		// The cache name uses the sid as passed, before getSid maps aliases, while the query and
		// the default lookup use the mapped sid.
		String cacheFileName = sid + "-address.cache";
		ServerAddress server = ServerAddress.restore(context, cacheFileName);

		// If the refresh throws or execute returns false, server still holds the expired cached
		// entry, and its first address is returned below.
		if (null == server || server.isExpired()) {
			try {
				HttpClient httpClient = HttpClientManager.getHttpClient(KEY_REQUEST_ADDRESS);
				QueryAddressRequest request = new QueryAddressRequest(httpClient, context, getSid(sid));
			    String lds = getCachedLds(context);

			    if (null == lds) {
			    	lds = getChangeServerAddress(context);
			    	
			    	if (null != lds) {
			    		// Once cached, later calls take the preference and no longer read the
			    		// file.
			    		setCachedLds(context, lds);
			    	}
			    }
			    
			    if (null != lds) {
			    	request.setLdsDefault(lds);
			    }
			    if (request.execute(false)) {
					server = request.getServerAddress();
					// An empty address list is not saved, so the next call queries again.
					if (null != server && server.getAddresses().size() > 0) {
						server.save(context, cacheFileName);
					}    	
			    }
			}catch (RequestFailedException e) {
				Log.e(TAG, e.getMessage());
			}finally {
				HttpClientManager.shutdown(KEY_REQUEST_ADDRESS);
			}
		}
		
		if (null != server) {
			String[] addrs = server.getAddress();
			if (addrs.length > 0) {
				return addrs[0];
			}
		}
		
		return getDefalutUrl(getSid(sid));
	}
	
	/**
	 * Maps alias names to their canonical sids, e.g. "pay" to "rpay001"; any other value passes
	 * through unchanged.
	 */
	private static String getSid(String sid) {
		if ("rwebdsk".equals(sid)) {
			sid = "rpbs001";
			
		}else if ("rfw0001".equals(sid)) {
			sid = "rfus001";
			
		}else if ("pay".equals(sid)) {
			sid = "rpay001";
			
		}else if ("psb".equals(sid)) {
			sid = "rpsb001";
			
		}else if ("uss".equals(sid)) {
			sid = "russ001";
			
		}else if ("wth".equals(sid)) {
			sid = "rwthr01";
		}
		
		return sid;
	}
	
	/**
	 * Returns the result of commit, or false if writing throws.
	 */
	public static boolean setCachedLds(Context context, String lds) {
		boolean rc = false;
		
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(NAME_LDS_CACHE, Context.MODE_PRIVATE).edit();
			
			editor.putString(KEY_LDS, lds);
			rc = editor.commit();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return rc;
	}
}
