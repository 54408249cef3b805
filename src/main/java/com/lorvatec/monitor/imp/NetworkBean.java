/*
 * Pairs a network type with the time it changed, both held as plain strings with no checks.
 */
package com.lorvatec.monitor.imp;

public class NetworkBean {

	private String NetworkType; /* 网络类型 */
	private String ChangeTime; /* 变化时间 */

	public String getChangeTime() {
		return ChangeTime;
	}

	public void setChangeTime(String changeTime) {
		ChangeTime = changeTime;
	}

	public String getNetworkType() {
		return NetworkType;
	}

	public void setNetworkType(String networkType) {
		NetworkType = networkType;
	}

}
