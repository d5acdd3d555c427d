/*
 * Caches one configured DefaultHttpClient per caller name and thread, creating it lazily in
 * getHttpClient and closing it in shutdown. Both methods are synchronized on the class because
 * they share the static map.
 */
package com.lenovo.lsf.http;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpClientManager {
	
	private static Map<String, HttpClient> httpClientMap = null;

	private static final int DEFAULT_CONNECTION_TIMEOUT = 10000;
	
	private static final int DEFAULT_SO_TIMEOUT = 20000;
	
	
	public synchronized static HttpClient getHttpClient(String sid) {
		
		HttpClient client = null;
		// one client per name and calling thread
		String name = sid + Thread.currentThread().getId();
		
		if (null == httpClientMap) {
			httpClientMap = new HashMap<String, HttpClient>();
		}
		
		client = httpClientMap.get(name);
		if (null == client) {
			client = newHttpClient();
			httpClientMap.put(name, client);
		}
		
		return client;
	}
	
	private static HttpClient newHttpClient() {
		
		BasicHttpParams params = new BasicHttpParams();
		// Ten-second connect timeout and twenty-second read timeout, with redirects followed.
		HttpConnectionParams.setConnectionTimeout(params, DEFAULT_CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, DEFAULT_SO_TIMEOUT);

		HttpClientParams.setRedirecting(params, true);
		
		HttpClient client = new DefaultHttpClient(params);
		
		return client;
	}

	public synchronized static void shutdown(String sid) {
		HttpClient client = null;
		String name = sid + Thread.currentThread().getId();
		
		if (null != httpClientMap) {
			
			// shut down the client's connection manager
			client = httpClientMap.get(name);
			if (null != client) {
				client.getConnectionManager().shutdown();
				httpClientMap.remove(name);
				
				// Dropping the empty map lets getHttpClient recreate it on the next call.
				if (httpClientMap.isEmpty()) {
					httpClientMap = null;
				}
			}
		}
	}

}
