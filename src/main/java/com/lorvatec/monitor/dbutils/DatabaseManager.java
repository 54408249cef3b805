/*
 * Hands out one shared manager that wraps a DatabaseHelper and returns its writable database on
 * each request; the helper passed on the first getInstance call is kept and any later helper
 * argument is ignored.
 */
package com.lorvatec.monitor.dbutils;

import android.database.sqlite.SQLiteDatabase;

/**
 * 类说明 数据库管理类
 */
public class DatabaseManager {

	private SQLiteDatabase mDatabase;// 获取数据库对象
	private static DatabaseManager instance;// 数据库管理单例
	private final DatabaseHelper mDatabaseHelper;

	private DatabaseManager(DatabaseHelper databaseHelper) {
		this.mDatabaseHelper = databaseHelper;
	}

	public synchronized static DatabaseManager getInstance(DatabaseHelper databaseHelper) {
		if (instance == null) {
			instance = new DatabaseManager(databaseHelper);
		}
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase() {
		mDatabase = mDatabaseHelper.getWritableDatabase();
		return mDatabase;
	}

}
