/*
 * Requests an ST from the uss server for a given TGT value and realm through the
 * AbstractHttpRequest template. getRequest builds the GET, and handleSuccess or handleError
 * processes the reply. On success the parsed Ticket is stored in a field that getTicket returns.
 * TicketManager.getSt creates this request, calls execute, and reads the ticket when execute
 * returns true.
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

public class GetSTHttpRequest extends AbstractHttpRequest {
	private static final String TAG = "GetSTHttpRequest";

	private String tgt = null;
	private String realm = null;
	private Context context = null;
	private Ticket ticket = null;

	public GetSTHttpRequest(HttpClient httpClient, String tgt, String realm,
			Context context) {
		super(httpClient);
		this.tgt = tgt;
		this.realm = realm;
		this.context = context;
	}

	@Override
	protected HttpUriRequest getRequest() {
		// The server URL comes from PsServerInfo with its first "https" replaced by "http". The
		// path is then appended with no separator added.
		String server = PsServerInfo.queryServerUrl(context, "uss").replaceFirst("https",
				"http");

		StringBuilder url = new StringBuilder(server);
		url.append("authen/1.2/st/get?");
		url.append("lpstgt=");
		url.append(tgt);
		url.append("&realm=");
		url.append(realm);
		url.append("&source=");
		url.append(Device.getSource(context));
		
		return generateGetRequest(url.toString());
	}

	public Ticket getTicket() {
		return ticket;
	}

	@Override
	protected void handleError(HttpResponse response) throws RequestFailedException {
		int sc = response.getStatusLine().getStatusCode() & 0x190;
		if (sc == 400) { // BadRequset
			// The error body is parsed as an ErrorResult and only logged with its code and
			// message. No exception is thrown here, so the ticket field keeps its previous value.
			try {
                ErrorResult error = ErrorResult.parse(EntityUtils.toString(response.getEntity()));
                Log.e(TAG, error.getCode() + ":" + error.getMessage());

            } catch (ParseException ex) {
                throw new RequestFailedException("Parsing error result for request ST failed", ex);
            } catch (IOException ex) {
            	throw new RequestFailedException("Reading error result for request ST failed", ex);
            }
		}else
			throw new RequestFailedException("Unknow Exception:" + response.getStatusLine().toString());

	}

	@Override
	protected void handleSuccess(HttpResponse response) throws RequestFailedException {
		try {
			// Ticket.parse does not throw on malformed XML, so a bad body produces a Ticket with
			// null fields rather than a RequestFailedException.
			ticket = Ticket.parse(EntityUtils.toString(response.getEntity()));

        } catch (ParseException ex) {
            throw new RequestFailedException("Parsing response for request ST failed", ex);
        } catch (IOException ex) {
        	throw new RequestFailedException("Reading response for request ST failed", ex);
        }
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}

}
