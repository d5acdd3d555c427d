/*
 * Copies the registry table to a system setting as JSON and back. saveShareDataToSetting writes
 * every row as {"PushEngine":[{sid, package, receiver, pt, expired}, ...]}. saveShareDataToDb
 * reads that string and replaces the row of each sid it lists. Only one instance exists. It keeps
 * the database it was first given, while the context is swapped on each getInstance call and used
 * for settings access.
 */
package com.lenovo.lsf.push.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.Settings;
import android.util.Log;

import com.lenovo.lsf.push.log.PushLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareDataHandler {
	private static final String TAG = "ShareDataHandler";
	private SQLiteDatabase mDatabase;
    private static final String KEY_SHARE_DATA = "lsf_PushEngine";
    private static final String KEY_SHARE_DATA_JSON = "PushEngine";
	private static Context mContext;
	
    private static ShareDataHandler instance = null;
 
	private ShareDataHandler(SQLiteDatabase database) {
		this.mDatabase = database;
	}
	
	/**
	 * The database argument is used only on the first call; later calls keep the first handle but
	 * replace the context.
	 */
	public static ShareDataHandler getInstance(Context context, SQLiteDatabase database) {
		if (instance == null)
			instance = new ShareDataHandler(database);
		mContext = context;
		return instance;
	}
	
	/**
	 * A null cursor gives {"PushEngine":[]}. An error while reading rows skips the final put, so
	 * "{}" is returned.
	 */
	public String dataToJson() {  
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		
        Cursor cursor = null;
        try {
	        cursor = this.query(PushDAOImpl.REGISTRY_TABLE,
					null, null, null, null);
			if(cursor != null) {
				while (cursor.moveToNext()) {
					JSONObject obj = new JSONObject();
					
					obj.put(PushDAOImpl.SID, cursor.getString(cursor.getColumnIndex(PushDAOImpl.SID)));
					obj.put(PushDAOImpl.PACKAGE, cursor.getString(cursor.getColumnIndex(PushDAOImpl.PACKAGE)));
					obj.put(PushDAOImpl.RECEIVER, cursor.getString(cursor.getColumnIndex(PushDAOImpl.RECEIVER)));
					obj.put(PushDAOImpl.PT, cursor.getString(cursor.getColumnIndex(PushDAOImpl.PT)));
					obj.put(PushDAOImpl.EXPIRED, cursor.getString(cursor.getColumnIndex(PushDAOImpl.EXPIRED)));
					
					jsonArray.put(obj);
		        }
			}
			json.put(KEY_SHARE_DATA_JSON, jsonArray);
        } catch (Exception e) {
        	Log.e(TAG,"ShareDataHandler db to json error:"+e.getMessage());
		} finally {
			if(cursor != null) 
				cursor.close();
        }
		return json.toString();
	}
	
	public void delete(String tableName, String sid) {
		// A null sid deletes nothing. Database errors are swallowed, so the caller cannot see a
		// failed delete.
		if (sid != null) {
			try{
				mDatabase.delete(PushDAOImpl.REGISTRY_TABLE, PushDAOImpl.SID+" = ?", new String[]{sid});
			}catch(Exception e){
			}
		}
	}
	
	/**
	 * Reads the shared data stored under the given key in the system settings
	 * @return
	 */
	public String getShareData(String key) {
		// Settings.System.getString returns null when the key has never been written.
		String data = Settings.System.getString(mContext.getContentResolver(), key);
		
		PushLog.log(mContext, PushLog.LEVEL.INFO, "ShareDataHandler.getShareData()", "data:" + data);
		
		return data;
	}
	
	public void insert(String tableName, ContentValues values) {
		if (values != null) {
			try{
				mDatabase.insert(tableName, null, values);
			}catch(Exception e){
			}
		}
	}
	
	/**
	 * A null or malformed string, or one without the "PushEngine" array, ends in the outer catch
	 * with the table untouched.
	 */
	public void jsonToData(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray arry = jsonObj.getJSONArray(KEY_SHARE_DATA_JSON);
			for(int i = 0; i < arry.length(); i++) {
				try {
					JSONObject obj = arry.getJSONObject(i);
					
					ContentValues values = new ContentValues();
					// getString throws when a key is missing, so an element lacking any of the
					// five fields is skipped alone and the rest still load.
					values.put(PushDAOImpl.SID, obj.getString(PushDAOImpl.SID));
					values.put(PushDAOImpl.PACKAGE, obj.getString(PushDAOImpl.PACKAGE));
					values.put(PushDAOImpl.RECEIVER, obj.getString(PushDAOImpl.RECEIVER));
					values.put(PushDAOImpl.PT, obj.getString(PushDAOImpl.PT));
					values.put(PushDAOImpl.EXPIRED, obj.getString(PushDAOImpl.EXPIRED));
					
					// Deleting by sid before inserting lets the saved row replace a stored one; a
					// plain insert would fail on the UNIQUE sid.
					delete(PushDAOImpl.REGISTRY_TABLE, values.getAsString(PushDAOImpl.SID));
					insert(PushDAOImpl.REGISTRY_TABLE, values);
					
				} catch(Exception e) {
					Log.e(TAG,"ShareDataHandler insert record error!!!");
				}
			}
		} catch(Exception e) {
			Log.e(TAG,"ShareDataHandler json save db error:"+e.getMessage());
		}
	}
	
	/**
	 * @Description: Query the database
	 * @return
	 */
	public Cursor query(String tableName, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Returns null when the query throws SQLException, which is why callers check for null.
		Cursor c = null;
		SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();
		sqb.setTables(tableName);
		if(mDatabase==null){
			
		}
		
		try {
			c = sqb.query(mDatabase, projection, selection, selectionArgs, null,
					null, sortOrder, null);
		} catch (SQLException e) {
		}
		return c;
	}
	
	public void saveShareDataToDb() {
		// On a device where the key was never set this passes null, which jsonToData handles by
		// logging and changing nothing.
		String key = getShareData(KEY_SHARE_DATA);
		jsonToData(key);
	}
	
	public void saveShareDataToSetting() {
		String keyToSave = dataToJson();
		setShareData(KEY_SHARE_DATA, keyToSave);
	}
	
	public void setShareData(String key, String data) {
		Settings.System.putString(mContext.getContentResolver(), key, data);
	}

}
