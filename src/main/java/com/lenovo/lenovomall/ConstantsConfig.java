/*
 * Holds one shared public string constant whose value equals its own name.
 */
package com.lenovo.lenovomall;

public  class ConstantsConfig {
	public final static  String SPLASH_TAG = "SPLASH_TAG";
}
