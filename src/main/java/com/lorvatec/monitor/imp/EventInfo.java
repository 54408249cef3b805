/*
 * Turns a custom-event map into an EventBean and stores it. saveInfo reads the EN, EC and EOP
 * values, adds a timestamp, then inserts on a new thread for each call. A key that is missing from
 * the map leaves its field null.
 */
package com.lorvatec.monitor.imp;

import android.content.Context;

import com.lorvatec.monitor.Constants;
import com.lorvatec.monitor.commonutils.MyLog;
import com.lorvatec.monitor.commonutils.TimeUtils;
import com.lorvatec.monitor.dbutils.TableOperation;

import java.util.Map;

/**
 * 自定义事件采集逻辑
 * 
 */
public class EventInfo {

	private static EventInfo instance = null;
	Context context = null;
	/**
	 * Replaced on every saveInfo call, which is why the worker thread captures its own final copy.
	 */
	EventBean eventBean = null;

	public EventInfo(Context context) {
		this.context = context;
	}

	public synchronized static EventInfo getInstance(Context context) {
		if (instance == null) {
			instance = new EventInfo(context);
		}
		return instance;
	}

	public void saveInfo(Map<String,String> map){
		// An empty map records nothing. A null map throws here, before any bean is built.
		if(map.size()!=0){
			eventBean = new EventBean();
			eventBean.setEventName(map.get("EN"));
			eventBean.setEventContent(map.get("EC"));
			eventBean.setEventOwnedPage(map.get("EOP"));
			//时间
			eventBean.setEventHappenTime(String.valueOf(TimeUtils.getTimestamp()));

			// 线程只处理本次调用创建的事件
			final EventBean bean = eventBean;
			// Each call starts its own thread, so inserts from separate calls can finish in any
			// order.
			new Thread(new Runnable() {
				@Override
				public void run() {
					MyLog.e(Constants.DEVICE_TAG, bean.getEventContent() + "---" + bean.getEventHappenTime() + "---" + bean.getEventName() + "---" + bean.getEventOwnedPage());
					TableOperation.getInstance(context).insertEventInfo(bean);
				}
			}).start();
		}
	}
}
