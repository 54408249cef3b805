/*
 * Stores, reads and clears the six tables that DatabaseHelper creates, mapping each row to and
 * from a bean. Callers get the single instance through getInstance; every method then fetches the
 * writable database through the shared DatabaseManager, binds bean getters as SQL parameters, and
 * for selects walks a cursor copying columns back through setters. Selects return every row of a
 * table; deletes either empty a table or, for IUUInfo and OCInfo, remove rows whose time column
 * matches an entry in a given list. Only getInstance is synchronized.
 */
package com.lorvatec.monitor.dbutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvatec.monitor.Constants;
import com.lorvatec.monitor.commonutils.MyLog;
import com.lorvatec.monitor.imp.ApplicationBean;
import com.lorvatec.monitor.imp.EventBean;
import com.lorvatec.monitor.imp.IUUInfo;
import com.lorvatec.monitor.imp.NetworkBean;
import com.lorvatec.monitor.imp.OCInfo;
import com.lorvatec.monitor.imp.PageBean;

import java.util.ArrayList;
import java.util.List;

public class TableOperation {
	DatabaseHelper dbHelper;
	/**
	 * Set on the first getInstance call and held in a static field, so the Context given then is
	 * kept for the life of the process and later Contexts are ignored.
	 */
	static TableOperation TO;

	/**
	 * Synchronized so two threads cannot both see null and each build a helper for the same file.
	 */
	public static synchronized TableOperation getInstance(Context c) {
		if (TO == null) {
			TO = new TableOperation(c);
		}
		return TO;
	}

	// 构造方法
	private TableOperation(Context c) {
		// DatabaseManager keeps only the first helper it is given, so if other code reached it
		// first with a different helper, this one is never opened.
		dbHelper = new DatabaseHelper(c);
	}

	// 插入IUUInfo
	public void insertIUUInfo(IUUInfo i) {

		// Values are bound as parameters rather than joined into the SQL text; a null getter
		// result breaks a NOT NULL constraint and execSQL throws SQLException.
		DatabaseManager.getInstance(dbHelper).openDatabase().execSQL(
				"insert into IUUInfo(ApplicationPackageName,ApplicationName,ApplicationVersionCode,ActionType,ActionHappenTime)"
						+ " values (?,?,?,?,?)",
				new Object[] { i.getApplicationPackageName(), i.getApplicationName(), i.getApplicationVersionCode(), i.getActionType(),
						i.getActionHappenTime() });
	}

	// 删除IUUInfo
	public void deleteIUUInfo(List<IUUInfo> iUUInfoList) {
		// Rows are matched by ActionHappenTime alone, so any stored row with the same time string
		// as a list entry is removed, whether or not it was in the list; an empty list deletes
		// nothing, and each statement runs on its own with no enclosing transaction.
		SQLiteDatabase db = DatabaseManager.getInstance(dbHelper).openDatabase();
		for (int i = 0; i < iUUInfoList.size(); i++) {
			db.execSQL("delete from IUUInfo where ActionHappenTime=?", new Object[] { iUUInfoList.get(i).getActionHappenTime() });
		}
	}

	// 查询所有的IUUInfo
	public List<IUUInfo> selectIUUInfo() {
		SQLiteDatabase db = DatabaseManager.getInstance(dbHelper).openDatabase();
		List<IUUInfo> list = new ArrayList<IUUInfo>();
		// No ORDER BY is given; getColumnIndex finds each column by name, so the column order in
		// the schema does not matter here.
		Cursor c = db.rawQuery("select * from IUUInfo", null);
		while (c.moveToNext()) {
			IUUInfo i = new IUUInfo();

			i.setApplicationPackageName(c.getString(c.getColumnIndex("ApplicationPackageName")));
			i.setApplicationName(c.getString(c.getColumnIndex("ApplicationName")));
			i.setApplicationVersionCode(c.getString(c.getColumnIndex("ApplicationVersionCode")));
			i.setActionType(c.getString(c.getColumnIndex("ActionType")));
			i.setActionHappenTime(c.getString(c.getColumnIndex("ActionHappenTime")));
			list.add(i);
		}
		// Closing the cursor frees its window; the database itself stays open for the next call.
		c.close();
		return list;
	}

	// 插入OCInfo
	public void insertOCInfo(OCInfo o) {
		DatabaseManager.getInstance(dbHelper).openDatabase().execSQL(
				"insert into OCInfo(ApplicationOpenTime,ApplicationCloseTime,ApplicationPackageName,ApplicationName,ApplicationVersionCode)"
						+ " values (?,?,?,?,?)",
				new Object[] { o.getApplicationOpenTime(), o.getApplicationCloseTime(), o.getApplicationPackageName(), o.getApplicationName(),
						o.getApplicationVersionCode() });
	}

	// 删除OCInfo
	public void deleteOCInfo(List<OCInfo> oCInfoList) {
		SQLiteDatabase db = DatabaseManager.getInstance(dbHelper).openDatabase();
		for (int i = 0; i < oCInfoList.size(); i++) {
			// Matched by ApplicationCloseTime only: for example, two stored records both closed at
			// the same time string are both removed by one list entry.
			db.execSQL("delete from OCInfo where ApplicationCloseTime=?", new Object[] { oCInfoList.get(i).getApplicationCloseTime() });
		}
	}

	// 查询所有的OCInfo
	public List<OCInfo> selectOCInfo() {
		SQLiteDatabase db = DatabaseManager.getInstance(dbHelper).openDatabase();
		List<OCInfo> list = new ArrayList<OCInfo>();
		Cursor c = db.rawQuery("select * from OCInfo", null);
		while (c.moveToNext()) {
			OCInfo o = new OCInfo();

			o.setApplicationOpenTime(c.getString(c.getColumnIndex("ApplicationOpenTime")));
			o.setApplicationCloseTime(c.getString(c.getColumnIndex("ApplicationCloseTime")));
			o.setApplicationPackageName(c.getString(c.getColumnIndex("ApplicationPackageName")));
			o.setApplicationName(c.getString(c.getColumnIndex("ApplicationName")));
			o.setApplicationVersionCode(c.getString(c.getColumnIndex("ApplicationVersionCode")));
			list.add(o);
		}
		c.close();
		return list;
	}

	// 插入NetworkInfo
	public void insertNetworkInfo(NetworkBean net) {
		// Both values must be non-null, since both columns are NOT NULL.
		DatabaseManager.getInstance(dbHelper).openDatabase().execSQL("insert into NetworkInfo(ChangeTime,NetworkType)" + " values (?,?)",
				new Object[] { net.getChangeTime(), net.getNetworkType() });
	}

	// 删除NetworkInfo
	public void deleteNetworkInfo() {
		// Empties the whole table rather than deleting what was read, so a row inserted between
		// selectNetworkInfo and this call is removed without being read.
		DatabaseManager.getInstance(dbHelper).openDatabase().execSQL("delete from NetworkInfo ;");
	}

	// 查询所有的NetworkInfo
	public List<NetworkBean> selectNetworkInfo() {
		SQLiteDatabase db = DatabaseManager.getInstance(dbHelper).openDatabase();
		List<NetworkBean> list = new ArrayList<NetworkBean>();
		Cursor c = db.rawQuery("select * from NetworkInfo", null);
		while (c.moveToNext()) {
			NetworkBean net = new NetworkBean();

			net.setChangeTime(c.getString(c.getColumnIndex("ChangeTime")));
			net.setNetworkType(c.getString(c.getColumnIndex("NetworkType")));
			list.add(net);
		}
		c.close();
		return list;
	}

	// 插入ApplicationInfo

	public void insertApplicationInfo(ApplicationBean a) {
		// A row may be inserted with an empty end time and completed later by
		// updateApplicationInfo, which finds it by start time.
		DatabaseManager.getInstance(dbHelper).openDatabase().execSQL("insert into ApplicationInfo(ApplicationStartTime,ApplicationEndTime)"
				+ " values (?,?)", new Object[] { a.getApplicationStartTime(), a.getApplicationEndTime() });

	}

	// 更新ApplicationInfo
	public void updateApplicationInfo(ApplicationBean a) {
		SQLiteDatabase db = DatabaseManager.getInstance(dbHelper).openDatabase();
		ContentValues values = new ContentValues();
		values.put("ApplicationStartTime", a.getApplicationStartTime());
		values.put("ApplicationEndTime", a.getApplicationEndTime());
		// ApplicationStartTime serves as the row key: every row with the bean's start time gets
		// the bean's end time, and the start time is written back unchanged; if no row has that
		// start time, zero rows change and nothing is inserted.
		db.update("ApplicationInfo", values, "ApplicationStartTime = ?", new String[] { a.getApplicationStartTime() });
	}

	// 删除ApplicationInfo
	public void deleteApplicationInfo() {
		// Removes only rows whose end time is not empty, so rows still waiting for an end time
		// stay and can later be matched by updateApplicationInfo.
		DatabaseManager.getInstance(dbHelper).openDatabase().execSQL("delete from ApplicationInfo where ApplicationEndTime != \"\"");
	}

	// 查询所有的ApplicationInfo
	public List<ApplicationBean> selectApplicationInfo() {
		SQLiteDatabase db = DatabaseManager.getInstance(dbHelper).openDatabase();
		List<ApplicationBean> list = new ArrayList<ApplicationBean>();
		Cursor c = db.rawQuery("select * from ApplicationInfo", null);
		while (c.moveToNext()) {
			ApplicationBean a = new ApplicationBean();
			a.setApplicationStartTime(c.getString(c.getColumnIndex("ApplicationStartTime")));
			a.setApplicationEndTime(c.getString(c.getColumnIndex("ApplicationEndTime")));
			list.add(a);
		}
		c.close();
		return list;
	}

	// 插入PageInfo
	public void insertPageInfo(PageBean p) {
		SQLiteDatabase db = DatabaseManager.getInstance(dbHelper).openDatabase();
		// The page name is logged at error level before the insert; a null bean throws here, after
		// the database is opened but before any row is written.
		MyLog.e(Constants.DEVICE_TAG, "------------------" + p.getPageName());
		// All six columns are NOT NULL, so every getter must return a value or the insert throws.
		db.execSQL("insert into PageInfo(PageName,ContentTag,PageStartTime,PageEndTime,FromPage,ToPage)" + " values (?,?,?,?,?,?)",
				new Object[] { p.getPageName(), p.getContentTag(), p.getPageStartTime(), p.getPageEndTime(), p.getFromPage(), p.getToPage() });
	}

	// 删除PageInfo
	public void deletePageInfo() {
		// Empties the table in one statement, including rows added after the last selectPageInfo.
		DatabaseManager.getInstance(dbHelper).openDatabase().execSQL("delete from PageInfo;");
	}

	// 查询所有的PageInfo
	public List<PageBean> selectPageInfo() {
		SQLiteDatabase db = DatabaseManager.getInstance(dbHelper).openDatabase();
		List<PageBean> list = new ArrayList<PageBean>();
		Cursor c = db.rawQuery("select * from PageInfo", null);
		while (c.moveToNext()) {
			PageBean p = new PageBean();
			p.setPageName(c.getString(c.getColumnIndex("PageName")));
			p.setContentTag(c.getString(c.getColumnIndex("ContentTag")));
			p.setPageStartTime(c.getString(c.getColumnIndex("PageStartTime")));
			p.setPageEndTime(c.getString(c.getColumnIndex("PageEndTime")));
			p.setFromPage(c.getString(c.getColumnIndex("FromPage")));
			p.setToPage(c.getString(c.getColumnIndex("ToPage")));
			list.add(p);
		}
		c.close();
		return list;
	}

	// 插入EventInfo
	public void insertEventInfo(EventBean e) {
		// Each of the four values must be non-null, since every EventInfo column is NOT NULL.
		DatabaseManager.getInstance(dbHelper).openDatabase().execSQL("insert into EventInfo(EventName,EventContent,EventOwnedPage,EventHappenTime)"
				+ " values (?,?,?,?)", new Object[] { e.getEventName(), e.getEventContent(), e.getEventOwnedPage(), e.getEventHappenTime() });

	}

	// 删除EventInfo
	public void deleteEventInfo() {
		// Empties the table in one statement, including rows added after the last selectEventInfo.
		DatabaseManager.getInstance(dbHelper).openDatabase().execSQL("delete from EventInfo;");
	}

	// 查询所有的EventInfo
	public List<EventBean> selectEventInfo() {
		SQLiteDatabase db = DatabaseManager.getInstance(dbHelper).openDatabase();
		List<EventBean> list = new ArrayList<EventBean>();
		Cursor c = db.rawQuery("select * from EventInfo", null);
		while (c.moveToNext()) {
			EventBean e = new EventBean();

			e.setEventName(c.getString(c.getColumnIndex("EventName")));
			e.setEventContent(c.getString(c.getColumnIndex("EventContent")));
			e.setEventOwnedPage(c.getString(c.getColumnIndex("EventOwnedPage")));
			e.setEventHappenTime(c.getString(c.getColumnIndex("EventHappenTime")));
			list.add(e);

		}
		c.close();
		return list;
	}

	// 取出数量
	public int DataQuantity() {
		// Returns 0 both when OCInfo is empty and when opening or querying fails, because the
		// catch prints the exception and falls through to this default.
		int number = 0;
		try {
			SQLiteDatabase db = DatabaseManager.getInstance(dbHelper).openDatabase();
			// Only OCInfo rows are counted, not the other five tables; getCount fills the cursor
			// with every row to reach the total.
			Cursor c = db.rawQuery("select * from OCInfo", null);
			number = c.getCount();
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return number;
	}

}
