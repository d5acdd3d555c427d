/*
 * Storage contract for the device PID and its password, which are saved together as one pair.
 */
package com.lenovo.lsf.push.pid;

public interface PidDataStore {
	public String getPid();
	public boolean savePidAndPassword(String pid,String password);
	public String getPassword();
}
