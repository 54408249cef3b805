/*
 * Carries one install or update record with every field held as a string.
 * LorvatecMonitorAgent.send reads each getter into one row of the IUUInfo array, under keys
 * spelled like the fields.
 */
package com.lorvatec.monitor.imp;

/**
 * 安装/更新信息
 * 
 */
public class IUUInfo {

	private String ApplicationPackageName;
	private String ApplicationName;
	private String ApplicationVersionCode;
	private String ActionType;
	/**
	 * Kept as a string, so the upload puts it into the JSON as text, not as a number.
	 */
	private String ActionHappenTime;

	public IUUInfo() {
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

	public String getActionType() {
		return ActionType;
	}

	public void setActionType(String actionType) {
		ActionType = actionType;
	}

	public String getActionHappenTime() {
		return ActionHappenTime;
	}

	public void setActionHappenTime(String actionHappenTime) {
		ActionHappenTime = actionHappenTime;
	}
}
