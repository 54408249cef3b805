/*
 * Stores and reads one long value, the first start time, in the private preferences file
 * lorvatec_monitor; a read before any write gives 0.
 */
package com.lorvatec.monitor.commonutils;

import android.content.Context;

/**
 * SharedPreferences存取
 */
public class SPUtil {

	private static final String SP_NAME = "lorvatec_monitor";
	private static final String FIRST_START_TIME = "firstStartTime";

	// 保存应用启动时间
	public static void setFirstStartTime(Context context, long time) {
		// commit writes synchronously, so a read that follows sees the new value.
		context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(FIRST_START_TIME, time).commit();
	}

	// 获取应用启动时间, 未保存时为0
	public static long getFirstStartTime(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(FIRST_START_TIME, 0);
	}
}
