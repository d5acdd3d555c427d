/*
 * Contract for a plugin object to be given its host as a string.
 */
package com.lenovo.plugin;

public interface ILSPlugin{
	public void setHost(String host);

}
