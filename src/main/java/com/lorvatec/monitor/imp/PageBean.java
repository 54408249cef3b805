/*
 * Holds one page visit as strings: the page name, a content tag, start and end times, and the
 * pages it came from and went to. send copies each field into a PageInfo row under a key of the
 * same name.
 */
package com.lorvatec.monitor.imp;

/**
 * 页面信息
 * 
 */
public class PageBean {

	private String PageName;
	private String ContentTag;
	private String PageStartTime;
	/**
	 * An end time left null is missing from the uploaded row.
	 */
	private String PageEndTime;
	private String FromPage;
	private String ToPage;

	public PageBean() {
	}

	public String getPageName() {
		return PageName;
	}

	public void setPageName(String pageName) {
		PageName = pageName;
	}

	public String getContentTag() {
		return ContentTag;
	}

	public void setContentTag(String contentTag) {
		ContentTag = contentTag;
	}

	public String getPageStartTime() {
		return PageStartTime;
	}

	public void setPageStartTime(String pageStartTime) {
		PageStartTime = pageStartTime;
	}

	public String getPageEndTime() {
		return PageEndTime;
	}

	public void setPageEndTime(String pageEndTime) {
		PageEndTime = pageEndTime;
	}

	public String getFromPage() {
		return FromPage;
	}

	public void setFromPage(String fromPage) {
		FromPage = fromPage;
	}

	public String getToPage() {
		return ToPage;
	}

	public void setToPage(String toPage) {
		ToPage = toPage;
	}
}
