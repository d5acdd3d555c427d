/*
 * A step in the registration handler chain that waits for proof of real phone use: a call log
 * entry whose number has at least seven characters and whose duration is above zero. handleRequest
 * checks up to 100 new entries at once and passes control to its successor on success. Otherwise
 * it watches the call log and checks the newest new entry on each change until one qualifies.
 * "New" means above the id saved at boot, or dated after the last boot when no id was saved.
 * setSuccessor must be called before handleRequest.
 */
package com.lenovo.lsf.sdac;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.Settings;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;

public class SDACPhoneCheckHandler implements Handler {
    private static final String KEY_LAST_CALL_LOG_MAX_ID = "SDACPLUS_LastCallLogMaxID";
    Context context;
    /**
     * Integer.MAX_VALUE is the sentinel for "no baseline saved" and also the default used when
     * reading the setting.
     */
    private int lastCallLogMaxID = Integer.MAX_VALUE;
    Handler successor;

	public SDACPhoneCheckHandler(Context context) {
		super();
		this.context = context;
		// The field initializer has already run at this point, so the sentinel is in place as the
		// default for this read.
		lastCallLogMaxID = getLastCallLogMaxID(context);
	}

    /**
     * Gets the largest call log _id by sorting descending with limit 1; returns 0 when the log is
     * empty or the query fails.
     */
    static int getCallLogMaxID(Context context) {
    	Cursor cursor = null;
		ContentResolver cr = context.getContentResolver();
    	try {
    		cursor = cr.query(CallLog.Calls.CONTENT_URI , new String[]{
			CallLog.Calls._ID}, null, null, " _id desc limit 1 ");
			if(cursor!=null&&cursor.moveToNext()){
				return cursor.getInt(0);
			}
		}catch(Exception e) {
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
    	return 0;
    }

    public static void initLastCallLogMaxID(Context context) {
        Settings.System.putInt(context.getContentResolver(), KEY_LAST_CALL_LOG_MAX_ID,
                getCallLogMaxID(context));
    }

    boolean checkNumber(int limit) {
    	Cursor cursor = null;
    	PushLog.log(context, LEVEL.INFO, "sdac", "time is ready,sdac checkNumber");
		ContentResolver cr = context.getContentResolver();
		try {
			PushLog.log(context, LEVEL.INFO, "SDACPhoneCheckHandler", "lastCallLogMaxID:"
					+ lastCallLogMaxID);
			// With the sentinel, the query keeps calls dated after boot, found as wall-clock time
			// minus the time elapsed since boot. Otherwise it keeps ids above the baseline. Rows
			// come newest first, at most limit of them.
			cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[] {
					CallLog.Calls.NUMBER, CallLog.Calls.DURATION }, lastCallLogMaxID == Integer.MAX_VALUE ?	//第一次
					" date > " + (System.currentTimeMillis() - SystemClock.elapsedRealtime()) : " _id > "	+ lastCallLogMaxID,
					null, " _id desc limit " + limit);
			// Returns true at the first row that qualifies. A 12-character number with duration 0
			// is skipped, and a null number ends the scan with false through the catch.
			while (cursor != null && cursor.moveToNext()) {
				PushLog.log(context, LEVEL.INFO, "SDACPhoneCheckHandler", "cursor.getString(0):"
						+ cursor.getString(0) + "|cursor.getInt(1):"	+ cursor.getInt(1));
				// 验证手机的号码是否有效并且存在有效的通话记录
				if (cursor.getString(0).length() >= 7 && cursor.getInt(1) > 0) {
					PushLog.log(context, LEVEL.INFO, "SDACPhoneCheckHandler", "check ok!");
					return true;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		PushLog.log(context, LEVEL.INFO, "SDACPhoneCheckHandler", "check failed!");
		return false;
	}

	public int getLastCallLogMaxID(Context context) {
		int type = Settings.System.getInt(context.getContentResolver(), KEY_LAST_CALL_LOG_MAX_ID,
						lastCallLogMaxID);
		return type;
	}

	@Override
    public Handler getSuccessor() {
        return successor;
    }

	@Override
    public void handleRequest() {
        // The stage is recorded first, so SDACReceiver sees SDAC_PHONE while the chain waits here.
        SDACManager.setSdacRegisterState(SDACManager.Constant.SDAC_PHONE);
        if (checkNumber(100)) {
            successor.handleRequest();
        } else {
            final ContentResolver cr = context.getContentResolver();
            // The null Handler means onChange is delivered on a binder thread. Each change checks
            // only the newest entry, and after the first success the observer unregisters itself
            // before advancing the chain.
            ContentObserver co = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    PushLog.log(context, LEVEL.INFO, "SDACPhoneCheckHandler", "onChange!");
                    if (checkNumber(1)) {
                        cr.unregisterContentObserver(this);
                        successor.handleRequest();
                    }
                }
            };
            // Descendant notifications are on, so changes to single call entries under the URI
            // also fire.
            cr.registerContentObserver(CallLog.Calls.CONTENT_URI, true, co);
        }
    }

	@Override
    public void setSuccessor(Handler successor) {
        this.successor = successor;
    }
}
