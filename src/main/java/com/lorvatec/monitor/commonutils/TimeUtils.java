/*
 * Gives the wall-clock time in milliseconds since the epoch.
 */
package com.lorvatec.monitor.commonutils;

/**
 * 时间工具
 */
public class TimeUtils {

	// 当前时间(毫秒)
	public static long getTimestamp() {
		return System.currentTimeMillis();
	}
}
