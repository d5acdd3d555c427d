/*
 * Opens the database at version 1 and creates the registry table when the file is first made.
 * onUpgrade is empty, so a higher version number changes no tables.
 */
package com.lenovo.lsf.push.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//dbhelper for create table
class PushDBHelper extends SQLiteOpenHelper {
			
	//registry status
	private static final String ID = "_id";
	
	//sent message log
    private static final String MESSAGE = "message";
    private static final String DATETIME = "date_time";
    private static final String METHOD = "method";
	
    /**
     * The UNIQUE sid is what lets the DAO's insert skip duplicates. Every column is TEXT, so
     * readers parse the expiration themselves.
     */
    private String CREATE_REGISTRY_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ PushDAOImpl.REGISTRY_TABLE + "(" 
			+ ID	+ " INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ PushDAOImpl.SID + " TEXT UNIQUE,"  
			+ PushDAOImpl.PACKAGE + " TEXT," 
			+ PushDAOImpl.RECEIVER	+ " TEXT,"
			+ PushDAOImpl.PT	+ " TEXT," 
			+ PushDAOImpl.EXPIRED	+ " TEXT)";
    
    public PushDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
    
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_REGISTRY_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
