/*
 * Obtains a TGT from the uss server by posting the PID's password and a set of device attributes
 * through the AbstractHttpRequest template. getRequest builds the POST, and handleSuccess turns
 * the XML reply into a Ticket kept for getTicket. handleError logs a 400 error body and throws for
 * any other status. TicketManager.getTgt supplies the PID and password from PidManager and saves
 * the returned ticket under its TGT store.
 */
package com.lenovo.lsf.push.pid;

import android.content.Context;
import android.util.Log;

import com.lenovo.lsf.common.Device;
import com.lenovo.lsf.http.AbstractHttpRequest;
import com.lenovo.lsf.http.RequestFailedException;
import com.lenovo.lsf.lds.PsServerInfo;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public class GetTgtHttpRequest extends AbstractHttpRequest {
	private static final String TAG = "GetTgtHttpRequest";
	
	private Context context = null;
	private String pid = null;
	private String password = null;

	
	private Ticket ticket = null;

	public GetTgtHttpRequest(HttpClient httpClient, Context context,
			String pid, String password) {
		super(httpClient);

		this.context = context;
		this.pid = pid;
		this.password = password;
	}

	@Override
	public HttpUriRequest getRequest() {
		String deviceid = Device.getDeviceId(context);
		// As with the ST request, the first "https" in the server URL is replaced by "http" and
		// the path is appended directly.
		String server = PsServerInfo.queryServerUrl(context,"uss").replaceFirst("https", "http");
		// The PID travels in the query string, while the password and device details go in the
		// form body of the POST.
		String url = server + "authen/1.2/tgt/pid/get?pid=" + pid;
		// Values are joined by plain string concatenation, so any Device getter that returns null
		// appears as the text "null" in the body.
		String entity = 
				"password=" + password + 
				"&source=" + Device.getSource(context) +
				"&deviceidtype=" + Device.getDeviceidType(context) +
				"&deviceid=" + deviceid +
				"&devicecategory=" + Device.getCategory(context) +
				"&devicevendor=" + Device.getManufacture(context) +
				"&devicefamily=" + Device.getFamily(context) +
				"&devicemodel=" + Device.getModel(context) + 
				"&imsi=" + Device.getSubscriberId(context) + 
				"&lang=" + Device.getLanguage(context);
		String imsi = Device.getSubscriberId(context);
		if (imsi != null){
			entity = entity + "&imsi=" + imsi;
		}
		
		return generatePostRequest(url,entity);

	}
	
	public Ticket getTicket() {
		return ticket;
	}

	@Override
	protected void handleError(HttpResponse response) throws RequestFailedException {
		int sc = response.getStatusLine().getStatusCode();
		// Only status 400 is treated as a readable error. Its body is parsed and logged without
		// throwing, which leaves the ticket field at its prior value, null on a fresh instance.
		if (sc == 400) { // BadRequset
			try {
                ErrorResult error = ErrorResult.parse(EntityUtils.toString(response.getEntity()));
                Log.e(TAG, error.getCode() + ":" + error.getMessage());

            } catch (ParseException ex) {
                throw new RequestFailedException("Parsing error result for request TGT failed", ex);
            } catch (IOException ex) {
            	throw new RequestFailedException("Reading error result for request TGT failed", ex);
            }
		}else
			throw new RequestFailedException("Unknow Exception:" + response.getStatusLine().toString());
		
	}

	@Override
	protected void handleSuccess(HttpResponse response) throws RequestFailedException {
		try {
			// A body without a TicketInfo element still yields a Ticket, one whose name, value,
			// realm and TTL are all null.
			ticket = Ticket.parse(EntityUtils.toString(response.getEntity()));

        } catch (ParseException ex) {
            throw new RequestFailedException("Parsing response for request TGT failed", ex);
        } catch (IOException ex) {
        	throw new RequestFailedException("Reading response for request TGT failed", ex);
        }
	}

}
