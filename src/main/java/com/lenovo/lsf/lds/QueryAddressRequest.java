/*
 * Asks a lookup server which addresses serve a given sid. getRequest builds a GET on the
 * ldsDefault base plus the sid and device parameters, and handleSuccess parses the XML body into a
 * ServerAddress that getServerAddress returns after execute. Because getRequest reads ldsDefault
 * only when execute runs, setLdsDefault must be called before execute to take effect.
 */
package com.lenovo.lsf.lds;

import android.content.Context;

import com.lenovo.lsf.common.Device;
import com.lenovo.lsf.http.AbstractHttpRequest;
import com.lenovo.lsf.http.RequestFailedException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public class QueryAddressRequest extends AbstractHttpRequest {

	private static final String URL_LDS_PATH = "addr/1.0/query?";
	
	private String ldsDefault = "http://lds.service.example/";
	
	private Context context = null;
	
	private ServerAddress serverAddr = null;
	
	private long serverDate = 0;
	
	private String sid = null;
	
	public QueryAddressRequest(HttpClient httpClient, Context context, String sid) {
		super(httpClient);
		
		this.context = context;
		this.sid = sid;
	}
	
	
	/**
	 * @return the ldsDefault
	 */
	public String getLdsDefault() {
		return ldsDefault;
	}

	protected HttpUriRequest getRequest() {
		String url = ldsDefault + URL_LDS_PATH;
		
		url += ("sid=" + sid
				+ "&didt=" + Device.getDeviceidType(context) + "&did=" + Device.getDeviceId(context));

		return generateGetRequest(url);
	}
	
	/**
	 * @return the serverAddr
	 */
	public ServerAddress getServerAddress() {
		return serverAddr;
	}	
	
	public long getServerDate() {
		return serverDate;
	}

	protected void handleError(HttpResponse response) throws RequestFailedException {
		int code = 0;
		
		code = response.getStatusLine().getStatusCode();
		// For non-200 statuses the bitwise AND with 400 decides: 404 gives 400 and returns
		// quietly, leaving execute false, while 302 gives 256 and throws.
		switch (code & 400) {

		case 400:
			break;

		default:
			throw new RequestFailedException("Unknow Exception:" + response.getStatusLine().toString());
		}
	}

	/**
	 * Parses the server address list from the response body.
	 */
	@Override
	protected void handleSuccess(HttpResponse response) throws RequestFailedException {
		String responseData = null; 	


		try {
			responseData = EntityUtils.toString(response.getEntity());
			// ServerAddress.parse handles XML errors itself and returns a possibly empty object,
			// so these catches cover reading the entity.
			serverAddr = ServerAddress.parse(responseData);
		} catch (ParseException e) {
			throw new RequestFailedException("Parsing response for request ST failed", e);
		} catch (IOException e) {
			throw new RequestFailedException("Reading response for request ST failed", e);
		}
	}

	/**
	 * @param ldsDefault the ldsDefault to set
	 */
	public void setLdsDefault(String ldsDefault) {
		this.ldsDefault = ldsDefault;
	}
	
	/**
	 * @param serverAddr the serverAddr to set
	 */
	public void setServerAddress(ServerAddress serverAddr) {
		this.serverAddr = serverAddr;
	}

}
