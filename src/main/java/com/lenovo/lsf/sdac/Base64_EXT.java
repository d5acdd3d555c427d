package com.lenovo.lsf.sdac;

import android.util.Base64;

import java.io.IOException;

/** Base64 with the option bits of Robert Harder's Base64 (16 = URL_SAFE), over android.util.Base64. */
public class Base64_EXT {

	public static final int URL_SAFE = 16;

	private static int flags(int options) {
		return Base64.NO_WRAP | ((options & URL_SAFE) != 0 ? Base64.URL_SAFE : 0);
	}

	public static byte[] decode(String s, int options) throws IOException {
		try {
			return Base64.decode(s, flags(options));
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}

	public static String encodeBytes(byte[] source, int options) throws IOException {
		return Base64.encodeToString(source, flags(options));
	}
}
