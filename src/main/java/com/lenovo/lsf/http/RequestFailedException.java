/*
 * Checked exception that the request classes use to wrap protocol, I/O, parsing and
 * unexpected-status failures, keeping the original cause when one is given.
 */
package com.lenovo.lsf.http;

public class RequestFailedException extends Exception {
	private static final long serialVersionUID = 1L;

	public RequestFailedException() {
	}

	public RequestFailedException(String detailMessage) {
		super(detailMessage);
	}

	public RequestFailedException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public RequestFailedException(Throwable throwable) {
		super(throwable);
	}

}
