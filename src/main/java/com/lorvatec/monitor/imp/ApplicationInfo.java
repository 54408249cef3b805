/*
 * Records when the application opens and closes. timeInfoOpen takes a timestamp, saves it through
 * SPUtil and queues an insert whose end time is empty. timeInfoClose reads that saved start back
 * and queues an update that adds the current time as the end. Both writes go through one static
 * single-thread executor, so they run in the order they were queued and off the caller's thread.
 * getInstance keeps only the first context it is given.
 */
package com.lorvatec.monitor.imp;

import android.content.Context;

import com.lorvatec.monitor.Constants;
import com.lorvatec.monitor.commonutils.MyLog;
import com.lorvatec.monitor.commonutils.SPUtil;
import com.lorvatec.monitor.commonutils.TimeUtils;
import com.lorvatec.monitor.dbutils.TableOperation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用的打开和关闭采集逻辑
 * 
 */
public class ApplicationInfo {

	private static ApplicationInfo instance = null;
	Context context = null;
	PageBean dataInfo = null;

	/**
	 * Overwritten on each close with the start time read back from SP.
	 */
	private long first_start_time = 0;
	private long last_end_time = 0;
	private int sessionContinueMillis = 100;
	// sp存储
	final String SPKEY = "applicationOpenTime";
	private static final ExecutorService writer = Executors.newSingleThreadExecutor();

	public ApplicationInfo(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call's context is kept, and later contexts are ignored. The constructor is
	 * public, so separately built instances still share the static writer.
	 */
	public synchronized static ApplicationInfo getInstance(Context context) {
		if (instance == null) {
			instance = new ApplicationInfo(context);
		}
		return instance;
	}

	// 存储开启时间到SP
	public void timeInfoOpen()
	{
		// 应用首次启动时间
		long AST = TimeUtils.getTimestamp();
		// 将该时间存取到sp中
		SPUtil.setFirstStartTime(context,AST);
		ApplicationBean bean = new ApplicationBean();
		bean.setApplicationStartTime(AST+"");
		bean.setApplicationEndTime("");
		// The empty end time marks the session as still open until timeInfoClose updates it.
		insertAppOCInfo(bean);
	}
	public void timeInfoClose(){
		
		// 从sp中获取首次启动时间
		first_start_time = SPUtil.getFirstStartTime(context);
		ApplicationBean bean = new ApplicationBean();
		bean.setApplicationStartTime(first_start_time+"");
		// The end time is System.currentTimeMillis(), in milliseconds, kept as its decimal string.
		bean.setApplicationEndTime(System.currentTimeMillis()+"");
		updateAppOCInfo(bean);
	}
	
	/** 存入数据库 */
	private void insertAppOCInfo(final ApplicationBean bean) {
		// The writes run in turn on one worker thread, so the caller never waits on the database
		// and a close's update always follows the open's insert.
		writer.execute(new Runnable() {
			public void run() {
				MyLog.e(Constants.APP_TAG,"AST:"+bean.getApplicationStartTime()+"AET:"+bean.getApplicationEndTime());
				TableOperation.getInstance(context).insertApplicationInfo(bean);

			}
		});
	}
	/** 存入数据库 */
		private void updateAppOCInfo(final ApplicationBean bean) {
			// Queued on the same writer as the insert, so it can't overtake an insert submitted
			// before it.
			writer.execute(new Runnable() {
				public void run() {
					MyLog.e(Constants.APP_TAG,"AST:"+bean.getApplicationStartTime()+"AET:"+bean.getApplicationEndTime());
					TableOperation.getInstance(context).updateApplicationInfo(bean);

				}
			});
		}
}
