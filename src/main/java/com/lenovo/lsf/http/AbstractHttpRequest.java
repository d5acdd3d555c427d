/*
 * Runs one HTTP request through a shared HttpClient and hands the response to subclass hooks.
 * execute asks the subclass for a fresh request via getRequest, then executeRequest sends it and
 * calls handleSuccess for status 200 or handleError for any other status. An IOException on an
 * https request is retried once after toHttpRequest rewrites that same request object to plain
 * http; on any other scheme it becomes a RequestFailedException. Static helpers build GET and
 * form-encoded POST requests and split query strings.
 */
package com.lenovo.lsf.http;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

public abstract class AbstractHttpRequest {
	
	private static final String TAG = "AbstractHttpRequest";
	
	private static final String CONTENT_TYPE_URLENCODED = "application/x-www-form-urlencoded";
	
	private HttpClient httpClient = null;
	
	
	protected AbstractHttpRequest(HttpClient httpClient) {
		this.httpClient = httpClient;
	}
	
	/**
	 * Returns true only when the status is 200 and handleSuccess returns normally; a non-200
	 * status that handleError does not turn into an exception gives false, and so does a null
	 * request.
	 */
	private final boolean executeRequest(boolean tryHttp, HttpUriRequest request) throws RequestFailedException {
		boolean rc = false;

		assert(httpClient != null);
		
		if (request != null) {
			try {
				if (tryHttp) {
					request.addHeader("Keep-Alive", "timeout=20, max=20");
				}
				
				Log.d(TAG, "Execute request:" + request.getURI().toString());
				HttpResponse response = httpClient.execute(request);
				
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					handleSuccess(response);
					rc = true;
				}else {
					handleError(response);
				}
			}catch (ClientProtocolException e) {
				throw new RequestFailedException(
					"ClientProtocolException while excuting request:" + request.getURI().toASCIIString(), e);
			}catch (IOException e) {
				// Only https gets the fallback, and since the rewritten request is plain http, a
				// second IOException throws instead of recursing again.
				if (!"https".equalsIgnoreCase(request.getURI().getScheme())) {
					throw new RequestFailedException(
						"IOException while excuting request:" + request.getURI().toASCIIString(), e);
					
				}else {
					// https failed, retry the same request over plain http
					Log.w(
						TAG,
						"IOException (" + e.getMessage() + ") to execute request:" 
							+ request.getURI().toString() + ", retring http.",
						e);
					// If toHttpRequest returns null, the recursive call sees a null request and
					// returns false.
					rc = executeRequest(tryHttp, toHttpRequest(request));
				}
			}
		}
		
		return rc;
	}
	
	protected static HttpGet generateGetRequest(String url) {
		return new HttpGet(url);
	}
	
	/**
	 * The body is sent as given, so data must already be url-encoded, e.g. "a=1&b=2"; if the
	 * entity cannot be built, the post is returned without one.
	 */
	protected static HttpPost generatePostRequest(String url, String data) {
		HttpPost post = null;
		
		post = new HttpPost(url);
		post.addHeader("Content-Type", CONTENT_TYPE_URLENCODED);
		try {
			post.setEntity(new StringEntity(data));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return post;
	}
	
	/**
	 * Splits "a=1&b=2" into {a=1, b=2}; a repeated key keeps its last value, and each token needs
	 * an "=" or the [1] lookup throws.
	 */
	protected static Map<String, String> parseParams(String params) {
		String[] tokens = params.split("&");
		Map<String, String> map = new HashMap<String, String>();
		
		for (String t : tokens) {
			map.put(t.split("=")[0], t.split("=")[1]);
		}
		return map;
	}
	
	/**
	 * Changes and returns the same request object rather than a copy; null comes back when the URI
	 * cannot be rebuilt or the method is neither POST nor GET.
	 */
	private final HttpUriRequest toHttpRequest(HttpUriRequest request) {

		String method = null;
		URI httpURI = null;		
		HttpUriRequest req = null;
		
		method = request.getMethod();
		
		try {
			httpURI = new URI(request.getURI().toString().replace("https", "http"));
		} catch (URISyntaxException e) {
			Log.e(TAG, "Failed to transform https request to http:" + e.getMessage());
			return req;
		}
		
		if ("POST".equalsIgnoreCase(method)) {
			if (request instanceof HttpPost) {
				req = (HttpPost)request;
				((HttpPost)request).setURI(httpURI);
			}
			
		}else if ("GET".equalsIgnoreCase(method)){
			if (request instanceof HttpGet) {
				req = (HttpGet)request;
				((HttpGet)request).setURI(httpURI);
			}
		}else {
			Log.e(TAG, 
				"Not support request method:" + method + "when transforming https request to http!");
		}
		
		return req;
	}
	
	public final boolean execute(boolean tryHttp) throws RequestFailedException {
		return executeRequest(tryHttp, getRequest());
	}
	
	protected abstract HttpUriRequest getRequest();
	
	protected abstract void handleError(HttpResponse response) throws RequestFailedException;
	
	protected abstract void handleSuccess(HttpResponse response) throws RequestFailedException;
}
