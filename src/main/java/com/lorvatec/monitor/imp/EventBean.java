/*
 * Holds one custom event as four strings: name, content, owning page and happen time.
 * EventInfo.saveInfo fills it from a map plus a timestamp before handing it to the database.
 */
package com.lorvatec.monitor.imp;

/**
 * 自定义事件Bean
 * 
 * 
 */
public class EventBean {

	private String EventName;
	private String EventContent;
	private String EventOwnedPage;
	/**
	 * EventInfo stores its timestamp here as a decimal string, not a number.
	 */
	private String EventHappenTime;

	public EventBean() {
	}

	public String getEventName() {
		return EventName;
	}

	public void setEventName(String eventName) {
		EventName = eventName;
	}

	public String getEventContent() {
		return EventContent;
	}

	public void setEventContent(String eventContent) {
		EventContent = eventContent;
	}

	public String getEventOwnedPage() {
		return EventOwnedPage;
	}

	public void setEventOwnedPage(String eventOwnedPage) {
		EventOwnedPage = eventOwnedPage;
	}

	public String getEventHappenTime() {
		return EventHappenTime;
	}

	public void setEventHappenTime(String eventHappenTime) {
		EventHappenTime = eventHappenTime;
	}
}
