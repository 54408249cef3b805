/*
 * Collects stored analytics rows and posts them as one JSON document to the collector.
 * initLorvatec stores the app key and channel in Constants, appOpenTime and appCloseTime pass
 * straight through to ApplicationInfo, and upload starts a thread that runs send. send reads every
 * table through TableOperation, builds a "device" object plus one array per table with row, and
 * posts it with post. It deletes the sent data only after the collector replies with code "0".
 */
package com.lorvatec.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.lorvatec.monitor.commonutils.MyLog;
import com.lorvatec.monitor.dbutils.TableOperation;
import com.lorvatec.monitor.imp.ApplicationBean;
import com.lorvatec.monitor.imp.ApplicationInfo;
import com.lorvatec.monitor.imp.DeviceInfo;
import com.lorvatec.monitor.imp.EventBean;
import com.lorvatec.monitor.imp.IUUInfo;
import com.lorvatec.monitor.imp.NetworkBean;
import com.lorvatec.monitor.imp.OCInfo;
import com.lorvatec.monitor.imp.PageBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计入口: 初始化, 应用开关时间, 数据上传
 */
public class LorvatecMonitorAgent {

	/**
	 * Created lazily by getInstance; because the getter is synchronized, two threads never create
	 * two agents.
	 */
	private static LorvatecMonitorAgent instance = null;
	/**
	 * Used for both the connect and the read timeout, 20 seconds each.
	 */
	private static final int TIMEOUT_MS = 20000;

	public synchronized static LorvatecMonitorAgent getInstance() {
		if (instance == null) {
			instance = new LorvatecMonitorAgent();
		}
		return instance;
	}

	// 初始化AppKey和渠道
	public void initLorvatec(Context context, String appKey, String channel) {
		// A later call replaces both values; no check is made here for null or empty arguments.
		Constants.APP_KEY_VALUE = appKey;
		Constants.APP_CHANNEL_VALUE = channel;
	}

	// 应用打开时间
	public void appOpenTime(Context context) {
		ApplicationInfo.getInstance(context).timeInfoOpen();
	}

	// 应用关闭时间
	public void appCloseTime(Context context) {
		ApplicationInfo.getInstance(context).timeInfoClose();
	}

	/**
	 * Sends the device map and the stored rows on a worker thread; only when the collector answers
	 * code "0" are the sent rows deleted, so a failed post is sent again next time.
	 */
	public void upload(final Context context, final String userId) {
		// Starts a new thread on each call; since send is synchronized on the agent, overlapping
		// uploads run one after another, never at once.
		new Thread(new Runnable() {
			public void run() {
				send(context, userId);
			}
		}).start();
	}

	// 一次只上传一批, 避免重复发送
	private synchronized void send(Context context, String userId) {
		TableOperation to = TableOperation.getInstance(context);
		List<IUUInfo> iuuList = to.selectIUUInfo();
		List<OCInfo> ocList = to.selectOCInfo();
		List<NetworkBean> networkList = to.selectNetworkInfo();
		List<PageBean> pageList = to.selectPageInfo();
		List<EventBean> eventList = to.selectEventInfo();
		// 只发送已结束的会话, 打开中的会话(结束时间为空)留到关闭后
		List<ApplicationBean> appList = new ArrayList<ApplicationBean>();
		for (ApplicationBean a : to.selectApplicationInfo()) {
			if (!TextUtils.isEmpty(a.getApplicationEndTime())) {
				appList.add(a);
			}
		}
		// Nothing to send means no request at all; the filtered appList is the one tested, so a
		// table holding only open sessions also sends nothing.
		if (iuuList.isEmpty() && ocList.isEmpty() && networkList.isEmpty() && appList.isEmpty() && pageList.isEmpty()
				&& eventList.isEmpty()) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			// The map from getBaseInfo becomes the "device" object; any JSONException while
			// building the document aborts the whole upload.
			json.put("device", new JSONObject(DeviceInfo.getInstance().getBaseInfo(context, userId)));
			JSONArray rows = new JSONArray();
			for (IUUInfo i : iuuList) {
				// Each getter value is stored under the key named just before it; a null value
				// leaves that key out of the row, since putting null removes the mapping.
				rows.put(row("ApplicationPackageName", i.getApplicationPackageName(), "ApplicationName", i.getApplicationName(),
						"ApplicationVersionCode", i.getApplicationVersionCode(), "ActionType", i.getActionType(), "ActionHappenTime",
						i.getActionHappenTime()));
			}
			json.put("IUUInfo", rows);
			rows = new JSONArray();
			for (OCInfo o : ocList) {
				rows.put(row("ApplicationOpenTime", o.getApplicationOpenTime(), "ApplicationCloseTime", o.getApplicationCloseTime(),
						"ApplicationPackageName", o.getApplicationPackageName(), "ApplicationName", o.getApplicationName(),
						"ApplicationVersionCode", o.getApplicationVersionCode()));
			}
			json.put("OCInfo", rows);
			rows = new JSONArray();
			for (NetworkBean n : networkList) {
				rows.put(row("ChangeTime", n.getChangeTime(), "NetworkType", n.getNetworkType()));
			}
			json.put("NetworkInfo", rows);
			rows = new JSONArray();
			for (ApplicationBean a : appList) {
				rows.put(row("ApplicationStartTime", a.getApplicationStartTime(), "ApplicationEndTime", a.getApplicationEndTime()));
			}
			json.put("ApplicationInfo", rows);
			rows = new JSONArray();
			for (PageBean p : pageList) {
				rows.put(row("PageName", p.getPageName(), "ContentTag", p.getContentTag(), "PageStartTime", p.getPageStartTime(),
						"PageEndTime", p.getPageEndTime(), "FromPage", p.getFromPage(), "ToPage", p.getToPage()));
			}
			json.put("PageInfo", rows);
			rows = new JSONArray();
			for (EventBean e : eventList) {
				rows.put(row("EventName", e.getEventName(), "EventContent", e.getEventContent(), "EventOwnedPage",
						e.getEventOwnedPage(), "EventHappenTime", e.getEventHappenTime()));
			}
			json.put("EventInfo", rows);

			// optString gives an empty string when code is missing, so a reply without code counts
			// as refused and nothing is deleted.
			if (!"0".equals(post(json.toString()).optString("code"))) {
				MyLog.e(Constants.APP_TAG, "upload refused");
				return;
			}
			// 上传成功, 删除已发送的数据
			to.deleteIUUInfo(iuuList);
			// IUU and OC rows are deleted by the lists just sent; the other four tables are
			// cleared through calls that take no list.
			to.deleteOCInfo(ocList);
			to.deleteNetworkInfo();
			to.deleteApplicationInfo();
			to.deletePageInfo();
			to.deleteEventInfo();
		} catch (Exception e) {
			// Network, HTTP status and JSON errors all end here: the error is logged and the
			// stored rows stay for the next upload.
			MyLog.e(Constants.APP_TAG, "upload failed: " + e);
		}
	}

	// 字段名和值交替排列
	private static JSONObject row(String... fieldsAndValues) throws JSONException {
		// Pairs run name, value, name, value; e.g. row("ChangeTime","t","NetworkType","w") gives
		// {"ChangeTime":"t","NetworkType":"w"}. An odd count throws when the loop reads past the
		// end.
		JSONObject o = new JSONObject();
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			o.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
		}
		return o;
	}

	// POST到采集服务器, 返回其应答
	private static JSONObject post(String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(Constants.UPLOAD_URL).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			// Must be set before getOutputStream so that a request body can be written.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("utf-8"));
			// Closing the stream finishes the body before getResponseCode waits for the reply.
			out.close();
			// Any status other than 200 throws, so send treats it like a network failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// Reads 1024 bytes at a time until read returns -1 at the end of the stream.
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			// A body that is not a JSON object throws JSONException back to send.
			return new JSONObject(bytes.toString("utf-8"));
		} finally {
			// Runs on success and on every exception, so the connection is always released.
			conn.disconnect();
		}
	}
}
