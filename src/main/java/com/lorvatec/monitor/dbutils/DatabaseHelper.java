/*
 * Defines the SQLite schema the collector writes to: the constructor names the database file and
 * schema version, and SQLiteOpenHelper calls onCreate once, when that file does not yet exist, to
 * build six tables. Each table has an autoincrement integer id plus NOT NULL text columns, so any
 * insert that binds a null value fails with a constraint error. SQLite does not enforce the
 * varchar lengths, so longer strings are stored whole.
 */
package com.lorvatec.monitor.dbutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DBNAME = "mydata.db";// 数据库名字

	private static final int version = 1;// 数据库版本

	public DatabaseHelper(Context context) {
		// The null argument selects the default cursor factory; the file is not opened here but on
		// the first getWritableDatabase or getReadableDatabase call.
		super(context, DBNAME, null, version);

	}

	/**
	 * Runs only when the database file is first created, so editing these statements does not
	 * change the tables on a device that already holds the file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 安装/更新
		db.execSQL("create table IUUInfo(" + " id Integer Primary Key Autoincrement ," + " ApplicationPackageName varchar(50) not null ,"
				+ " ApplicationName varchar(50) not null ," + " ApplicationVersionCode varchar(20) not null ," + " ActionType varchar(10) not null ,"
				+ " ActionHappenTime varchar(20) not null" + ");");

		// 活跃统计
		db.execSQL("create table OCInfo(" + " id Integer Primary Key Autoincrement ," + " ApplicationOpenTime varchar(20) not null ,"
				+ " ApplicationCloseTime varchar(20) not null ," + " ApplicationPackageName varchar(50) not null ,"
				+ " ApplicationName varchar(50) not null ," + " ApplicationVersionCode varchar(20) not null" + ");");

		// 网络信息
		db.execSQL("create table NetworkInfo(" + "id Integer Primary Key Autoincrement ," + " ChangeTime varchar(20) not null ,"
				+ " NetworkType varchar(20) not null" + ");");

		// 用户行为应用信息
		db.execSQL("create table ApplicationInfo(" + "id Integer Primary Key Autoincrement ,"
				+ " ApplicationStartTime varchar(20) not null ," + " ApplicationEndTime varchar(20) not null" + ");");

		// 用户行为页面信息
		db.execSQL("create table PageInfo(" + "id Integer Primary Key Autoincrement ," + " PageName varchar(20) not null ,"
				+ " ContentTag varchar(20) not null ," + " PageStartTime varchar(20) not null ," + " PageEndTime varchar(20) not null, "
				+ "FromPage varchar(20) not null," + " ToPage varchar(20) not null" + ");");

		// 用户行为事件信息
		db.execSQL("create table EventInfo(" + "id Integer Primary Key Autoincrement ," + " EventName varchar(20) not null ,"
				+ " EventContent varchar(20) not null ," + " EventOwnedPage varchar(20) not null ,"
				+ " EventHappenTime varchar(20) not null" + ");");
	}

	/**
	 * Called when the stored version is lower than version; since the body is empty, raising
	 * version leaves existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/**
		 * 待更新
		 */
	}
}
