/*
 * Wraps one afinal FinalDb handle on the database "androidAnalysisData" at schema version 2, so
 * callers can save any mapped object, list every stored row of a class, or delete a row by its int
 * id.
 */
package com.lenovo.lenovomall.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class SqlImpl implements FinalDb.DbUpdateListener {
	protected FinalDb db;

	public SqlImpl(Context context) {
		if (db == null) {
			db = FinalDb.create(context, "androidAnalysisData", true,
					2, this);
		}
	}

	// 操作数据库
	public void insert(Object allData) {
		db.save(allData);
	}

	public List<?> searchAllData(Class<?> cls) {
		return db.findAll(cls);
	}

	public void deleteById(Class<?> cls, int id) {
		db.deleteById(cls, id);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
