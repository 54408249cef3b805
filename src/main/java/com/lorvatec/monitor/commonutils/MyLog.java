/*
 * Forwards error lines with the given tag to android.util.Log.e.
 */
package com.lorvatec.monitor.commonutils;

import android.util.Log;

/**
 * 日志
 */
public class MyLog {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
