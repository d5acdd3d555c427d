package com.lenovo.lsf.push.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data access for the push registry, where each row is keyed by sid and holds a package, a
 * receiver, pt and an expiration time.
 */
public interface IPushDAO {

	/**
	 * delete records of a package
	 * @param pkgName
	 */
	public void deleteByPackageName(String pkgName) ;
	
	/**
	 * delete record of a sid
	 * @param sid
	 */
	public void deleteBySID(String sid) ;
	
	
	/**
	 * cursor to registry
	 * @return
	 */
	public Cursor getCursor() ;
	
	
	/**
	 * Returns the earliest expiration stored in the registry, as a millisecond timestamp.
	 */
	public long getMinExpiration() ;
	
	/**
	 * Get outdated apps
	 * @param timeBeforeExpiration milliseconds before expiration
	 * @return
	 */
	public ArrayList<String> getOutdatedApps(long timeBeforeExpiration) ;
	
	/**
	 * return pkg with specified sid
	 * @param sid
	 * @return
	 */
	public String getPackageBySID(String sid) ;
	
	
	/**
	 * return receiver with specified sid
	 * @param sid
	 * @return
	 */
	public String getReceiverBySID(String sid) ;
	
	/**
	 * insert new record
	 * @param table
	 * @param status
	 */
	public void insert(String table, ContentValues status) ;
	
	/**
	 * whether has registered
	 * @return
	 */
	public boolean isEmpty() ;
	
	/**
	 * whether the sid is registered
	 * @param sid
	 * @return
	 */
	public boolean isExist(String sid) ;
	
	/**
	 * Update new record
	 * @param table
	 * @param status
	 */
	public void update(String table, ContentValues status) ;
	
}
