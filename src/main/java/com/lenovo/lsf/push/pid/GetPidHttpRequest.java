package com.lenovo.lsf.push.pid;

import android.content.Context;
import android.util.Log;

import com.lenovo.lsf.common.Device;
import com.lenovo.lsf.http.AbstractHttpRequest;
import com.lenovo.lsf.http.RequestFailedException;
import com.lenovo.lsf.lds.PsServerInfo;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Registers the device with USS for its PID and password:
 * POST <uss>authen/1.2/pid/register with the device description (as for the TGT), answered by
 * XML &lt;PidInfo&gt;&lt;PID/&gt;&lt;Password/&gt;&lt;/PidInfo&gt; or a USS &lt;Error&gt;.
 */
public class GetPidHttpRequest extends AbstractHttpRequest {
	private static final String TAG = "GetPidHttpRequest";

	private Context context = null;
	private String pid = null;
	private String password = null;

	public GetPidHttpRequest(HttpClient httpClient, Context context) {
		super(httpClient);
		this.context = context;
	}

	@Override
	protected HttpUriRequest getRequest() {
		String server = PsServerInfo.queryServerUrl(context, "uss").replaceFirst("https", "http");
		String entity = "source=" + Device.getSource(context)
				+ "&deviceidtype=" + Device.getDeviceidType(context)
				+ "&deviceid=" + Device.getDeviceId(context)
				+ "&devicecategory=" + Device.getCategory(context)
				+ "&devicevendor=" + Device.getManufacture(context)
				+ "&devicefamily=" + Device.getFamily(context)
				+ "&devicemodel=" + Device.getModel(context)
				+ "&lang=" + Device.getLanguage(context);
		return generatePostRequest(server + "authen/1.2/pid/register", entity);
	}

	public String getPassword() {
		return password;
	}

	public String getPid() {
		return pid;
	}

	@Override
	protected void handleError(HttpResponse response) throws RequestFailedException {
		if (response.getStatusLine().getStatusCode() == 400) {
			try {
				ErrorResult error = ErrorResult.parse(EntityUtils.toString(response.getEntity()));
				Log.e(TAG, error.getCode() + ":" + error.getMessage());
			} catch (ParseException ex) {
				throw new RequestFailedException("Parsing error result for request PID failed", ex);
			} catch (IOException ex) {
				throw new RequestFailedException("Reading error result for request PID failed", ex);
			}
		} else {
			throw new RequestFailedException("Unknow Exception:" + response.getStatusLine().toString());
		}
	}

	@Override
	protected void handleSuccess(HttpResponse response) throws RequestFailedException {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(EntityUtils.toString(response.getEntity())));
			for (int evt = xpp.getEventType(); evt != XmlPullParser.END_DOCUMENT; evt = xpp.next()) {
				if (evt == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("PID")) {
						pid = xpp.nextText();
					} else if (xpp.getName().equalsIgnoreCase("Password")) {
						password = xpp.nextText();
					}
				}
			}
		} catch (Exception ex) {
			throw new RequestFailedException("Parsing response for request PID failed", ex);
		}
		if (pid == null || password == null) {
			throw new RequestFailedException("No PID in the response");
		}
	}
}
