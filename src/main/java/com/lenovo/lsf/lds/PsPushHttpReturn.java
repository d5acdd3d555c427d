package com.lenovo.lsf.lds;

import java.io.InputStream;
import java.io.Reader;

/**
 * Result holder whose code stays -1 until a response status is stored.
 */
class PsPushHttpReturn {
	public int code = -1;
	public String body = null;
	public Reader reader = null;
	public InputStream stream = null;

	public PsPushHttpReturn() {
	}
}
