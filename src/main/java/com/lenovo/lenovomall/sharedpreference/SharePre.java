/*
 * Wraps one SharedPreferences store and its editor in static fields, so callers open a store, read
 * or write, then close it. Only one store can be open at a time, and each open replaces the one
 * before it.
 */
package com.lenovo.lenovomall.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePre {

	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;
	
	public static void openReadSharePre(Context context,String name) {
		// A null name falls back to the shared "data" store.
		sp = context.getSharedPreferences(name==null?"data":name, 
				Context.MODE_PRIVATE);
	}
	
	public static void openWriteSharePre(Context context,String name) {
		openReadSharePre(context,name);
		editor = sp.edit();
	}

	public static void closeSharePre() {
		if (editor != null) {
			// commit writes synchronously before both references are cleared, so any read after
			// this needs another open call.
			editor.commit();
			editor = null;
		}
		sp = null;
	}

	public static void writeData(String key, String value) {
		// Works only after openWriteSharePre; before that, or after closeSharePre, editor is null.
		editor.putString(key, value);
	}
	
	public static String readData(String key) {
		// Tells an absent key (null) apart from a stored value, which is returned as is.
		if (sp.contains(key)) {
			return sp.getString(key, "");
		} else {
			return null;
		}
	}

	public static String readDataString(String key,String defaultValue) {
		return sp.getString(key, defaultValue);
	}
}
