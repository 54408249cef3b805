/*
 * Reads the device's ANDROID_ID and the Wi-Fi MAC address, turning a null result or a
 * SecurityException into an empty string, so callers never receive null.
 */
package com.lorvatec.monitor.commonutils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * 设备标识, 取不到时为空字符串
 */
public class DeviceManger {

	// 设备ID (ANDROID_ID)
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return id == null ? "" : id;
	}

	// Wi-Fi MAC地址
	public static String getMacAddress(Context context) {
		String mac = null;
		try {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// A missing Wi-Fi service or missing connection info leaves mac null, which is
			// returned as an empty string.
			WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
			if (info != null) {
				mac = info.getMacAddress();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return mac == null ? "" : mac;
	}
}
