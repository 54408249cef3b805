package com.lorvatec.monitor.imp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorvatec.monitor.Constants;
import com.lorvatec.monitor.commonutils.DeviceManger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息采集
 */
public class DeviceInfo {

	private static DeviceInfo instance = null;

	/**
	 * Holds no state; the shared instance only groups the collection methods.
	 */
	public synchronized static DeviceInfo getInstance() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	/**
	 * Builds the report map under short keys. The device keys before the try block are always
	 * present. Any exception inside the try skips its remaining puts, which drops APN, AN and AV
	 * and leaves AK and AC as empty strings.
	 */
	public Map<String, String> getBaseInfo(Context ctx, String ui) {
		Map<String, String> deviceInfoMap = new HashMap<String, String>();
		// DI
		deviceInfoMap.put("DI", DeviceManger.getDeviceId(ctx));

		//MAC
		deviceInfoMap.put("MAC", DeviceManger.getMacAddress(ctx));
		//DB
		deviceInfoMap.put("DB",android.os.Build.BRAND);
		//DM
		deviceInfoMap.put("DM", android.os.Build.MODEL);
		//SN
		deviceInfoMap.put("SN", "Android");
		//SV
		deviceInfoMap.put("SV", android.os.Build.VERSION.RELEASE);
		//IJ
		deviceInfoMap.put("IJ", isRoot());
		//APIL
		deviceInfoMap.put("APIL", android.os.Build.VERSION.SDK_INT+"");
		try {
			//MO
				deviceInfoMap.put("MO",new String(getMobileOperator(ctx).getBytes(),"utf-8"));
				deviceInfoMap.put("PN", "");
			ctx.getPackageManager().
			getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			//AK
				if (TextUtils.isEmpty(Constants.APP_KEY_VALUE)||TextUtils.isEmpty(Constants.APP_CHANNEL_VALUE)) {
					// Thrown so that the catch below blanks AK and AC when initLorvatec has not set
					// both constants.
					throw new Exception("please call the MonitoringAgent initLorvatec method");
				}
			deviceInfoMap.put("AK", Constants.APP_KEY_VALUE);
			//AC
			deviceInfoMap.put("AC", Constants.APP_CHANNEL_VALUE);
			//APN
			String pkn = ctx.getPackageName();
			if(pkn!=null&&!pkn.equals("")){
				deviceInfoMap.put("APN",pkn);
				//AN
				deviceInfoMap.put("AN",ctx.getPackageManager().getPackageInfo(pkn, 0)
						.applicationInfo.loadLabel(ctx.getPackageManager()).toString());
				//AV
				deviceInfoMap.put("AV",ctx.getPackageManager().getPackageInfo(pkn, 0).versionName);
			}else{
				deviceInfoMap.put("APN","");
				//AN
				deviceInfoMap.put("AN","");
				//AV
				deviceInfoMap.put("AV","");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// These puts overwrite values already set, so a failure after AK and AC were stored
			// still leaves them empty.
			deviceInfoMap.put("AK", "");
			deviceInfoMap.put("AC", "");
		}

		//AUI
		deviceInfoMap.put("AUI", ui);
		//SDKVC
		deviceInfoMap.put("SDKVC","160304");
		//SDKV
		deviceInfoMap.put("SDKV","3.0.2");

		return deviceInfoMap;
	}

	/**
	 * 获取sim卡运营商
	 * 
	 * @param context
	 * @return 运营商名
	 */
	private String getMobileOperator(Context context) {
		String IMSI = null;
		try {
			IMSI = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (SecurityException e) {
			// Without the phone-state permission, or where the platform keeps the identifier
			// from apps, the operator is unknown and the rest of the report still goes.
			e.printStackTrace();
		}
		// A null subscriber ID, or one that matches none of the prefixes, is unknown: "".
		if (IMSI != null) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				return "移动";
			} else if (IMSI.startsWith("46001")) {
				return "联通";
			} else if (IMSI.startsWith("46003")) {
				return "电信";
			}
		}
		return "";
	}

	private  String isRoot() {
		String isroot = "0";
		try {
			// Returns "1" if su exists at either path; an exception during the check leaves "0".
			if ((!new File("/system/bin/su").exists())
					&& (!new File("/system/xbin/su").exists())) {
				isroot = "0";
			} else {
				isroot = "1";
			}
		} catch (Exception e) {
		}
		return isroot;
	}
}
