/*
 * Holds one open-and-close record: the open and close times plus the package name, app name and
 * version code, all as strings. LorvatecMonitorAgent.send turns each record into one OCInfo row
 * with the same key names, and it deletes the sent list only after the collector accepts it.
 */
package com.lorvatec.monitor.imp;

/**
 * 活跃统计信息
 * 
 */
public class OCInfo {

	private String ApplicationOpenTime;
	/**
	 * A close time left null is missing from the uploaded row, because putting null removes the
	 * key.
	 */
	private String ApplicationCloseTime;
	private String ApplicationPackageName;
	private String ApplicationName;
	private String ApplicationVersionCode;

	public OCInfo() {
	}

	public String getApplicationOpenTime() {
		return ApplicationOpenTime;
	}

	public void setApplicationOpenTime(String applicationOpenTime) {
		ApplicationOpenTime = applicationOpenTime;
	}

	public String getApplicationCloseTime() {
		return ApplicationCloseTime;
	}

	public void setApplicationCloseTime(String applicationCloseTime) {
		ApplicationCloseTime = applicationCloseTime;
	}

	public String getApplicationPackageName() {
		return ApplicationPackageName;
	}

	public void setApplicationPackageName(String applicationPackageName) {
		ApplicationPackageName = applicationPackageName;
	}

	public String getApplicationName() {
		return ApplicationName;
	}

	public void setApplicationName(String applicationName) {
		ApplicationName = applicationName;
	}

	public String getApplicationVersionCode() {
		return ApplicationVersionCode;
	}

	public void setApplicationVersionCode(String applicationVersionCode) {
		ApplicationVersionCode = applicationVersionCode;
	}
}
