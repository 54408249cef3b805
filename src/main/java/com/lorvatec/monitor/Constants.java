/*
 * Holds the log tags, the app key and channel that initLorvatec stores, and the collector address
 * that LorvatecMonitorAgent.post sends every upload to.
 */
package com.lorvatec.monitor;

/**
 * 常量
 */
public class Constants {

	// 日志标签
	public static final String DEVICE_TAG = "LorvatecDevice";
	public static final String APP_TAG = "LorvatecApp";

	/**
	 * Empty until LorvatecMonitorAgent.initLorvatec sets them; DeviceInfo blanks AK and AC while
	 * either is empty.
	 */
	public static String APP_KEY_VALUE = "";
	public static String APP_CHANNEL_VALUE = "";

	// 数据上传地址
	public static final String UPLOAD_URL = "http://api.example/userradar-data-center/monitor/upload";
}
