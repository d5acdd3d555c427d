/*
 * Holds one ticket and moves it between three forms: an XML reply read by parse, a
 * SharedPreferences file written by save and read back by restore, and a readable string from
 * toString. The HTTP request classes create tickets with parse. TicketManager saves and restores
 * them under per-kind store names and checks isExpired to decide when to request a new ticket.
 */
package com.lenovo.lsf.push.pid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lenovo.lsf.common.TimeToLive;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Java mapping for the "TicketInfo" (ticket) element of an http response,
 * holding Realm, Name, Value and TTL.
 */

public class Ticket {
	private static final String TAG = "Ticket";
	
	private static final String KEY_REALM = "Realm";
	private static final String KEY_TTL = "TTL";
	private static final String KEY_VALUE = "Value";
	private static final String KEY_NAME = "Name";

	private String name = null;
	private String value = null;
	private TimeToLive ttl = null;
	private String realm = null;
	
	private Ticket() {
		
	}
	
	/**
	 * Children of TicketInfo are matched case-insensitively and other elements are ignored. The
	 * TTL text is parsed as an int to build the TimeToLive. XML and I/O errors are logged and the
	 * partly filled ticket is still returned, so a reply with no TicketInfo yields a ticket whose
	 * fields are all null.
	 */
	public static Ticket parse (String result) {
		
		Ticket ticket = new Ticket();
		
		StringReader sr = new StringReader(result);

		try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(sr);

			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					if (tag.equalsIgnoreCase("TicketInfo")) {
						do {
							eventType = xpp.next();
							switch (eventType) {
							case XmlPullParser.START_TAG:
								tag = xpp.getName();
								if (tag.equalsIgnoreCase(KEY_REALM)) {
									ticket.setRealm(xpp.nextText());
								} else if (tag.equalsIgnoreCase(KEY_NAME)) {
									ticket.setName(xpp.nextText());
								} else if(tag.equalsIgnoreCase(KEY_VALUE)){
									ticket.setValue(xpp.nextText());
								}else if (tag.equalsIgnoreCase(KEY_TTL)) {
									ticket.setTtl(new TimeToLive(Integer.parseInt(xpp.nextText())));
								}
								break;
							}
						} while (!(eventType == XmlPullParser.END_TAG && xpp
								.getName().equalsIgnoreCase("TicketInfo")));
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			Log.e(TAG, "Failed to parse:" + result);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ticket;
	}

	public static Ticket restore(Context context,String storeName){
		Ticket restoredTicket = null;
		
		SharedPreferences store = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
		
		// A stored name marks a saved ticket: without one, restore returns null. When a name is
		// present, a missing value or realm defaults to an empty string.
		if (store.getString(KEY_NAME, null) != null){
			restoredTicket = new Ticket();

			restoredTicket.setName(store.getString(KEY_NAME, ""));
            restoredTicket.setValue(store.getString(KEY_VALUE, ""));
            restoredTicket.setRealm(store.getString(KEY_REALM, ""));
            // TimeToLive reads its state from the same preferences file that save wrote it into.
            restoredTicket.setTtl(TimeToLive.restore(store));

		}
			
		return restoredTicket;
	}
	
	public String getName() {
		return name;
	}

	public String getRealm() {
		return realm;
	}
	
	public TimeToLive getTTL() {
		return ttl;
	}
	
	public String getValue() {
		return value;
	}
	
	public boolean isExpired() {
		// A ticket whose TTL is null, for example one parsed from a reply without a TTL element,
		// is never reported as expired.
		return ttl != null ? ttl.isExpired() : false;
	}

	public void save(Context context,String storeName) {
		SharedPreferences store = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = store.edit();
		
		// Clearing first removes every key in the file, so saving a ticket without a TTL leaves no
		// earlier TTL behind. commit writes synchronously.
		editor.clear();
		editor.putString(KEY_NAME, name);
		editor.putString(KEY_VALUE, value);
		editor.putString(KEY_REALM, realm);
		
		if (ttl != null)
			ttl.save(editor);
		
		editor.commit();
		
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}
	
	public void setTtl(TimeToLive ttl) {
		this.ttl = ttl;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Example: realm r, name n, value v and no TTL give "r:n=v:null".
		return realm + ":" + name + "=" + value + ":" + 
		(ttl != null ? ttl.toString() : "null");
	}
	
	
}
