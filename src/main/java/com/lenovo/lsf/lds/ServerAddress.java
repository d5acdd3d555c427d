/*
 * Holds a service's address list, sid and time-to-live, and moves them between XML,
 * SharedPreferences and callers. parse fills a new instance from a lookup response, save writes it
 * to a named preferences file, and restore rebuilds it from that file, returning null when no
 * address key was saved. isExpired drives refreshing in the caller and treats a missing TTL as
 * never expired.
 */
package com.lenovo.lsf.lds;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.lsf.common.TimeToLive;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ServerAddress {
	
	private static final String KEY_ADDRESS = "Address";
		
	private static final String KEY_TTL = "TTL";
	
	private static final String KEY_SID = "SID";
	
	private static final String KEY_SERVICES = "Services";
	
	private static final String SEPERATOR = "%%";
	
	private String sid = null;
	
	private TimeToLive ttl = null;
	
	private List<String> addresses = new ArrayList<String>();
	
	private ServerAddress() {
	}
	
	/**
	 * Only TTL, Address and SID elements inside a Services element are read, with names compared
	 * case-insensitively, and each Address adds one entry in document order. XML and I/O errors
	 * are printed and whatever was read so far is returned, so the result is never null, while a
	 * non-numeric TTL throws NumberFormatException out of the method.
	 */
	public static ServerAddress parse(String xml) {
		
		XmlPullParser parser = null;
		StringReader reader = null;
		ServerAddress server = new ServerAddress();

		reader = new StringReader(xml);
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			parser.setInput(reader);		
			int evt = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != evt) {
				if (XmlPullParser.START_TAG == evt) {
					if (parser.getName().equalsIgnoreCase(KEY_SERVICES)) {
						while (!(XmlPullParser.END_TAG == evt
							&& parser.getName().equalsIgnoreCase(KEY_SERVICES))) {
							
							evt = parser.next();
							
							if (XmlPullParser.START_TAG == evt) {
								if (parser.getName().equalsIgnoreCase(KEY_TTL)) {
									server.setTtl(new TimeToLive(Integer.parseInt(parser
										.nextText())));
									
								}else if (parser.getName().equalsIgnoreCase(KEY_ADDRESS)) {
									// nextText leaves the parser on the element's end tag, so the
									// next loop pass moves on to the following sibling.
									server.addAddress(parser.nextText());
									
								}else if (parser.getName().equalsIgnoreCase(KEY_SID)){
									server.setSid(parser.nextText());
								}
							}
						}
					}
				}
				
				evt = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		

		return server;
	}
	
	public static ServerAddress restore(Context context, String name) {
		ServerAddress server = null;

		SharedPreferences sp = 
			context.getSharedPreferences(name, Context.MODE_PRIVATE);

		if (null != sp.getString(KEY_ADDRESS, null)) {
			server = new ServerAddress();
			// save stores "a%%b%%" for addresses a and b; split drops the trailing empty piece,
			// giving ["a", "b"].
			server.setAddresses(sp.getString(KEY_ADDRESS, "").split(SEPERATOR));
			server.setSid(sp.getString(KEY_SID, ""));
			server.setTtl(TimeToLive.restore(sp));
		}		

		return server;
	}
	
	/**
	 * @param address
	 */
	public void addAddress(String address) {
		this.addresses.add(address);
	}
	
	public String[] getAddress() {
		return addresses.toArray(new String[addresses.size()]);
	}
	
	/**
	 * Returns the live list, so changes made through it alter this object.
	 */
	public List<String> getAddresses() {
		return this.addresses;
	}
	
	public String getSid() {
		return sid;
	}

	public TimeToLive getTTL() {
		return ttl;
	}
	
	/**
	 * @return the isExpired
	 */
	public boolean isExpired() {

		return (null != ttl)?ttl.isExpired():false;
	}
	
	public void save(Context context, String name) {
	
		SharedPreferences.Editor editor = 
			context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		
		// Clearing first removes every key left from an earlier save, including TTL data when this
		// instance has no TTL.
		editor.clear();
		editor.putString(KEY_SID, sid);
		StringBuilder builder = new StringBuilder();
		for (String address : addresses) {
			builder.append(address).append(SEPERATOR);
		}
		editor.putString(KEY_ADDRESS, builder.toString());
		if (null != ttl) {
			ttl.save(editor);
		}
		
		editor.commit();
	}
	
	/**
	 * @param addresses
	 */
	public void setAddresses(String[] addresses) {
		// Appends to the existing list instead of replacing it.
		for (String address : addresses) {
			this.addresses.add(address);
		}
	}
	
	/**
	 * @param searchID
	 */
	public void setSid (String searchID) {
		this.sid = searchID;
	}

	/**
	 * @param ttl
	 */
	public void setTtl(TimeToLive ttl) {
		this.ttl = ttl;
	}
	
}
