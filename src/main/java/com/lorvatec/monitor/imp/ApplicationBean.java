/*
 * Holds one application session's start and end times as strings. ApplicationInfo sets the start
 * with an empty end on open, then sends the same start with an end time on close.
 */
package com.lorvatec.monitor.imp;

/**
 * 应用开关闭存取内容
 * 
 */
public class ApplicationBean {

	private String ApplicationStartTime;
	private String ApplicationEndTime;

	public ApplicationBean() {
	}

	public String getApplicationStartTime() {
		return ApplicationStartTime;
	}

	public void setApplicationStartTime(String applicationStartTime) {
		ApplicationStartTime = applicationStartTime;
	}

	public String getApplicationEndTime() {
		return ApplicationEndTime;
	}

	public void setApplicationEndTime(String applicationEndTime) {
		ApplicationEndTime = applicationEndTime;
	}
}
