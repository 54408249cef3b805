/*
 * A flat holder for device details and application base details, all as strings, grouped by the
 * existing start and end markers. No constructor is declared, so every field starts as null until
 * its setter runs. Setters assign the reference as given, with no checks, trimming or conversion.
 */
package com.lorvatec.monitor.imp;

/**
 * 设备实体类
 * 
 * 
 */
public class DeviceBean {

	// 设备信息Bean－－start

	private String DeviceMac;
	/**
	 * Like every field here, this stays null until set, so readers must allow for null.
	 */
	private String DeviceId;
	private String DeviceBrand;
	private String DeviceModel;
	private String SystemName;
	private String SystemVersion;
	/**
	 * Kept as a String like the other fields. Nothing in this class limits which values it may
	 * take.
	 */
	private String IsJailbreak;
	/**
	 * Numeric in meaning but stored as text, so callers convert it themselves.
	 */
	private String APILevel;
	private String MobileOperator;
	/**
	 * Setting this to an empty string is different from leaving it null.
	 */
	private String PhoneNum;

	public String getDeviceMac() {
		return DeviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		DeviceMac = deviceMac;
	}

	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public String getDeviceBrand() {
		return DeviceBrand;
	}

	public void setDeviceBrand(String deviceBrand) {
		DeviceBrand = deviceBrand;
	}

	public String getDeviceModel() {
		return DeviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		DeviceModel = deviceModel;
	}

	public String getSystemName() {
		return SystemName;
	}

	public void setSystemName(String systemName) {
		SystemName = systemName;
	}

	public String getSystemVersion() {
		return SystemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		SystemVersion = systemVersion;
	}

	public String getIsJailbreak() {
		return IsJailbreak;
	}

	public void setIsJailbreak(String isJailbreak) {
		IsJailbreak = isJailbreak;
	}

	public String getAPILevel() {
		return APILevel;
	}

	/**
	 * The parameter has the same name as the field, so the assignment needs `this.`. Without it,
	 * the parameter would be assigned to itself and the field would stay null.
	 */
	public void setAPILevel(String APILevel) {
		this.APILevel = APILevel;
	}

	public String getMobileOperator() {
		return MobileOperator;
	}

	public void setMobileOperator(String mobileOperator) {
		MobileOperator = mobileOperator;
	}

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.PhoneNum = phoneNum;
	}

	// 设备信息Bean－－end

	// 应用基础信息Bean－－start

	private String ApplicationKey;
	/**
	 * The application section starts here and follows the same rules: each value is a String, null
	 * until set, stored without checks.
	 */
	private String ApplicationChannel;
	private String ApplicationUserId;
	/**
	 * Held apart from SDKVersion, so the two can be set independently, and nothing here keeps them
	 * consistent.
	 */
	private String SDKVersionCode;
	private String SDKVersion;
	private String ApplicationPackageName;
	private String ApplicationName;
	private String ApplicationVersion;

	public String getApplicationKey() {
		return ApplicationKey;
	}

	public void setApplicationKey(String applicationKey) {
		ApplicationKey = applicationKey;
	}

	public String getApplicationChannel() {
		return ApplicationChannel;
	}

	public void setApplicationChannel(String applicationChannel) {
		ApplicationChannel = applicationChannel;
	}

	public String getApplicationUserId() {
		return ApplicationUserId;
	}

	public void setApplicationUserId(String applicationUserId) {
		ApplicationUserId = applicationUserId;
	}

	public String getSDKVersionCode() {
		return SDKVersionCode;
	}

	/**
	 * The parameter shadows the field, so `this.` is needed for the value to reach the field.
	 */
	public void setSDKVersionCode(String SDKVersionCode) {
		this.SDKVersionCode = SDKVersionCode;
	}

	public String getSDKVersion() {
		return SDKVersion;
	}

	/**
	 * Same shadowing as above: without `this.`, SDKVersion would stay null.
	 */
	public void setSDKVersion(String SDKVersion) {
		this.SDKVersion = SDKVersion;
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

	public String getApplicationVersion() {
		return ApplicationVersion;
	}

	public void setApplicationVersion(String applicationVersion) {
		ApplicationVersion = applicationVersion;
	}

	// 应用基础信息Bean－－end
}
