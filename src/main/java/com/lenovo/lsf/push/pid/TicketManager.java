/*
 * Hands out the ST value for one realm. It reuses the cached ST until it expires, and otherwise
 * obtains a TGT first and then requests an ST with it. The TGT is stored in one preferences file
 * shared by all realms, and each ST in a file named after its realm. Both are reloaded from
 * storage before any request, and a static lock serialises requests across all instances.
 */
package com.lenovo.lsf.push.pid;

import android.content.Context;
import android.util.Log;

import com.lenovo.lsf.http.HttpClientManager;
import com.lenovo.lsf.http.RequestFailedException;

import org.apache.http.client.HttpClient;

public class TicketManager {
	private static final String KEY_REQUEST_TICKET = "RequestTicket";
	private static final String STORE_NAME_TGT = "tickettgt";
	private static final String STORE_NAME_ST_PREFIX = "ticketst.";
	private static final String TAG = "TicketManager";
	
	private static final Object lockRequest = new Object();
	
	
	Ticket st = null;
	Ticket tgt = null;
	Context context = null;
	String realm = null;
	String storeNameForST = null;
	
	public TicketManager(Context context,String realm) {
		this.context = context;
		this.realm = realm;
		this.storeNameForST = STORE_NAME_ST_PREFIX+realm;
		
		st = Ticket.restore(context, storeNameForST);
		tgt = Ticket.restore(context, STORE_NAME_TGT);
	}
	
	private Ticket getTgt(HttpClient httpClient,boolean ignoreCache) throws RequestFailedException {
		
		// Reloads from storage so that a TGT saved by another instance is reused. A new one is
		// requested only when forced, missing or expired, and a failed request leaves tgt null,
		// which getSt checks before asking for an ST.
		tgt = Ticket.restore(context, STORE_NAME_TGT);
		
		if (ignoreCache || tgt == null || tgt.isExpired()){
			String pid = PidManager.getPid(context,httpClient);
			String password = PidManager.getPassword(context);
			if (pid != null){
				GetTgtHttpRequest getTgtHttpRequest = new GetTgtHttpRequest(httpClient, context, pid, password);
				if (getTgtHttpRequest.execute(true) == true) {
					tgt = getTgtHttpRequest.getTicket();
					if (tgt != null){
						tgt.save(context, STORE_NAME_TGT);
					}
				}else{
					tgt = null;
				}
			}
		}

		return tgt;
	}
	
	public  String getSt(boolean ignoreCache) {
		String result = null;
		
		// The first check avoids the lock while the cached ST is still valid. The second check,
		// made after restoring from storage under the lock, skips the request if another thread
		// has already saved a fresh ST.
		if (ignoreCache || st == null || st.isExpired()){
			
			synchronized (lockRequest) {
				st = Ticket.restore(context, storeNameForST);
				
				if (ignoreCache || st == null || st.isExpired()){
					try {
						HttpClient httpClient = HttpClientManager.getHttpClient(KEY_REQUEST_TICKET);
						
						getTgt(httpClient, false);
						
						if (tgt != null){
							GetSTHttpRequest getstHttpRequest = new GetSTHttpRequest(httpClient, tgt.getValue(),
									realm, context);
							if (getstHttpRequest.execute(true) == true){
								st = getstHttpRequest.getTicket();
							}else if (!ignoreCache){
								getTgt(httpClient, true);
								getSt(true);							
							}
						}
						
						if (st != null){
							st.save(context, storeNameForST);
						}
					} catch (RequestFailedException e){
						st = null;
						Log.e(TAG, e.getMessage());
					}
					finally{
						// The RequestTicket client is shut down after each attempt, whether it
						// succeeded or failed, so the next attempt gets a fresh client from
						// HttpClientManager.
						HttpClientManager.shutdown(KEY_REQUEST_TICKET);
					}
				}
			}

			if (st != null) 
				result = st.getValue();
						
		}else{
			
			result = st.getValue();
		}
		
		
		return result;
	}



}
