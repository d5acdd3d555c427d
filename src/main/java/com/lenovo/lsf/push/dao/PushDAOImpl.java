/*
 * Stores push registrations in a SQLite registry table, one row per sid with its package,
 * receiver, pt and expiration. The database handle is static, so the first instance opens it and
 * later instances reuse it. After each insert, update or delete, the whole table is copied to a
 * system setting through ShareDataHandler, so the setting keeps pace with the table.
 */
package com.lenovo.lsf.push.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.service.PushIntentAware;
import com.lenovo.lsf.push.service.PushService;

import java.util.ArrayList;
import java.util.Date;

public class PushDAOImpl implements IPushDAO {

	public Context context;
	/**
	 * Shared by every instance in the process; it stays null only until the first constructor
	 * call.
	 */
	public static SQLiteDatabase db;
	public static String DB_NAME;
	
	public static final String REGISTRY_TABLE = "registry";
	public static final String LOG_TABLE = "logs";
	
	public static final String SID = "sid";
	public static final String PACKAGE = "package";
	public static final String RECEIVER = "receiver";
	public static final String PT = "pt";
	public static final String EXPIRED = "expired";

	public PushDAOImpl(Context context) {
		this.context = context;
		// The null check makes the open, the restore from the setting and the service start run
		// once per process, however many instances are built.
		if (db == null) {
			// The path comes from the app's package name; for a package "a.b" it is
			// /data/data/a.b/pushsdk.db.
			DB_NAME = "/data/data/" + context.getPackageName() + "/pushsdk.db";
			db = new PushDBHelper(context, DB_NAME, null, 1).getWritableDatabase();
			
			// Rows saved in the system setting are restored before the start intent is sent, so
			// the table already holds them by then.
			ShareDataHandler.getInstance(context, db).saveShareDataToDb();
			
			Intent intentSE = PushService.newIntent(context, "com.lenovo.lsf.intent.internal.START_ALL_SERVICE");
			context.startService(PushIntentAware.awareIntent(context, intentSE));
		}
	}

	@Override
	public void deleteByPackageName(String pkgName) {
		// The package column is not unique, so this removes every registration of the package.
		String where = PACKAGE + " = ?";
		String[] whereValue = { pkgName };
		db.delete(REGISTRY_TABLE, where, whereValue);
		ShareDataHandler.getInstance(context, db).saveShareDataToSetting();
	}
	
	@Override
	public void deleteBySID(String sid) {
		String where = SID + " = ?";
		String[] whereValue = { sid };
		db.delete(REGISTRY_TABLE, where, whereValue);
		ShareDataHandler.getInstance(context, db).saveShareDataToSetting();
	}


	@Override
	public Cursor getCursor() {
		Cursor cursor = db.query(REGISTRY_TABLE, null, null, null, null, null, null);
		return cursor;
	}

	@Override
	public long getMinExpiration() {
		long minExpiration = 0;
		
		// Rows come back sorted on the expired column, and only the first row is read.
		Cursor c=db.query(REGISTRY_TABLE, null, null, null, null, null, EXPIRED);
		if(c!=null){
			// An empty table gives 0, and so does a first value that is not a number.
			if(!c.moveToFirst()){
				c.close();
				return minExpiration;
			}
			String exp=c.getString(c.getColumnIndex(EXPIRED));
			try{
				minExpiration = Long.parseLong(exp);
			}catch(NumberFormatException e){
				e.printStackTrace();
				c.close();
				return minExpiration;
			}
			
			c.close();
		}
		
		return minExpiration;
	}
	
	@Override
	public ArrayList<String> getOutdatedApps(long timeBeforeExpiration){
		ArrayList<String> apps=new ArrayList<String>();
		
		long now = System.currentTimeMillis();
		
		Cursor c=db.query(REGISTRY_TABLE, null, null, null, null, null, null);
		if(c!=null){
			c.moveToFirst();
			for(int i=0;i<c.getCount();++i){
				try{
					String sid=c.getString(c.getColumnIndex(SID));
					// Expirations are stored as text in milliseconds, so each one is parsed here;
					// a row that fails to parse goes to the catch and is left out.
					long expiration = Long.parseLong(c.getString(c.getColumnIndex(EXPIRED)));
					
					long nowTmp = System.currentTimeMillis();
					if(now>expiration || expiration - now < timeBeforeExpiration){
						apps.add(sid);
					}
					
					PushLog.log(context, PushLog.LEVEL.INFO, "PushDAOImpl.getOutdatedApps", "sid:" + sid + " expired: " + c.getString(c.getColumnIndex(EXPIRED)) + "(" + new Date(expiration).toLocaleString() + "), currentTime:" + nowTmp + "(" + new Date(nowTmp).toLocaleString());
				}catch(Exception e){
					continue;
				}finally{
					// Moving the cursor in finally makes even a skipped row advance it, so the
					// loop visits each of the getCount() rows once.
					c.moveToNext();
				}
				
			}
			c.close();
		}
		
		return apps;
	}


	@Override
	public String getPackageBySID(String sid) {
		String pkgName=null;
		// sid is UNIQUE in the schema, so at most one row matches; with none, null is returned.
		Cursor cursor = db.query(REGISTRY_TABLE, null,SID + " = ?", new String[] { sid }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst())
				pkgName = cursor.getString(cursor.getColumnIndex(PACKAGE));
			cursor.close();
		}
		
		return pkgName;
	}
	
	@Override
	public String getReceiverBySID(String sid) {
		String recv=null;
		Cursor cursor = db.query(REGISTRY_TABLE, null,SID + " = ?", new String[] { sid }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst())
				recv = cursor.getString(cursor.getColumnIndex(RECEIVER));
			cursor.close();
		}
		
		return recv;
	}

	@Override
	public void insert(String table, ContentValues status) {
		// With CONFLICT_IGNORE, inserting a sid that is already stored keeps the old row and drops
		// the new values without raising.
		db.insertWithOnConflict(table, null, status, SQLiteDatabase.CONFLICT_IGNORE);
		ShareDataHandler.getInstance(context, db).saveShareDataToSetting();
	}

	@Override
	public boolean isEmpty(){
		boolean result=true;
		
        // The result is true when the table has no rows or the query gives no cursor.
        Cursor c = db.query(REGISTRY_TABLE, null, null, null, null, null, null);
        if(c!=null){
        	if(c.getCount()>0){
        		result=false;
        		c.close();
        	}
        	c.close();
        }
        
        PushLog.log(context, PushLog.LEVEL.INFO, "PushDAOImpl.isEmpty", "isEmpty: "+result);
        
		return result;
	}
	
	@Override
	public boolean isExist(String sid) {
		boolean isExist = false;
		
		Cursor cursor = db.query(REGISTRY_TABLE, null,SID + " = ?", new String[] { sid }, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() != 0 && cursor.getCount() > 0) {
				isExist = true;
				cursor.close();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		
		PushLog.log(context, PushLog.LEVEL.INFO, "PushDAOImpl.isExist", "isExist: "+isExist);
		
		return isExist;
	}

	@Override
	public void update(String table, ContentValues status) {
		// With no where clause the values go to every row of the table; with CONFLICT_IGNORE a row
		// whose change would break a constraint is left as it was.
		db.updateWithOnConflict(table, status, null, null, SQLiteDatabase.CONFLICT_IGNORE);
		ShareDataHandler.getInstance(context, db).saveShareDataToSetting();
	}

}
