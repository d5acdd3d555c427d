package com.lenovo.lsf.constant;

/**
 * Build identifiers for the library; every value is a string, including the version code.
 */
public class Constant {
	
	/**
	 * The package name of the referenced library
	 */
	public static final String PACKAGE_NAME = "com.lenovo.lsf.device";
	
	/**
	 * The version name for the referenced library
	 */
	public static final String VERSION_NAME = "V4.0.1.7.0158.s";
		
	/**
	 * The version code for the referenced library
	 */
	public static final String VERSION_CODE = "3880158";
	
	public static final String ENABLE_SDAC = "false";

}
