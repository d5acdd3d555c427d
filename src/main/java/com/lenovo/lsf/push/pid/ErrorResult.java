/*
 * Turns an XML error body into a read-only value holding code, timestamp, message, detail, source
 * and URL, and lists the error code strings that callers can compare against getCode. parse walks
 * the document with a pull parser and fills the fields. The getters only read what parse stored.
 */
package com.lenovo.lsf.push.pid;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ErrorResult {
	public static final String ERROR_CODE_INVALID_PARAMETER = "USS-0135";
	public static final String ERROR_CODE_REQUEST_FORBIDDEN = "USS-0123";
	public static final String ERROR_CODE_INVALID_PASSWORD = "USS-0161";
	public static final String ERROR_CODE_INVALID_PID = "USS-0162";
	public static final String ERROR_CODE_PID_DISABLED = "USS-0163";
	public static final String ERROR_CODE_INVALID_TGT = "USS-0120";
	public static final String ERROR_CODE_INVALID_REALM = "USS-0121";
	
	private String code = null;
	private String timeStamp = null;
	private String message = null;
	private String detail = null;
	private String source = null;
	private String url = null;

	
	/**
	 * Private, so instances come only from parse.
	 */
	private ErrorResult() {
	}

	/**
	 * An element named Error, matched case-insensitively, starts an inner loop that reads its
	 * children until the matching end tag. Children with other names are skipped, and a later
	 * Error element overwrites values from an earlier one. Parser and I/O errors are printed and
	 * the partly filled object is still returned, so any getter may return null.
	 */
	public static ErrorResult parse(String result) {
		ErrorResult error = new ErrorResult();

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
					if (tag.equalsIgnoreCase("Error")) {
						do {
							eventType = xpp.next();
							switch (eventType) {
							case XmlPullParser.START_TAG:
								tag = xpp.getName();
								if (tag.equalsIgnoreCase("Code")) {
									// nextText returns the element's text and leaves the parser on
									// that element's end tag, so the inner loop's exit test sees
									// that tag rather than the Error end tag.
									error.code = xpp.nextText();
								} else if (tag.equalsIgnoreCase("Timestamp")) {
									error.timeStamp = xpp.nextText();
								} else if (tag.equalsIgnoreCase("Message")){
									error.message = xpp.nextText();
								} else if (tag.equalsIgnoreCase("Detail")){
									error.detail = xpp.nextText();
								} else if (tag.equalsIgnoreCase("Source")){
									error.source = xpp.nextText();
								} else if (tag.equalsIgnoreCase("URL")){
									error.url = xpp.nextText();
								}
								break;
							}
						} while (!(eventType == XmlPullParser.END_TAG && xpp
								.getName().equalsIgnoreCase("Error")));
					}
					break;
				}
				// Runs after every event, including right after the inner loop, where it steps
				// past the Error end tag.
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return error;
	}

	public String getCode() {
		return code;
	}

	public String getDetail() {
		return detail;
	}

	public String getMessage() {
		return message;
	}

	public String getSource() {
		return source;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getUrl() {
		return url;
	}

}
