/*
 * Collects a flat snapshot of device, app, network and user details in one Serializable object.
 * Unlike the other request classes here, it does not extend BaseRequestData, so nothing is filled
 * in at construction except the defaults below. userId, channel, optime and the version fields
 * must all be set by the caller. Every member is a plain getter or setter with no checks, so
 * values pass through exactly as given.
 */
package com.selmeno.core.net.request;

import java.io.Serializable;

public class DataInfoRequest implements Serializable{
    /**
     * The install and update times are Strings, so their format is whatever the caller writes;
     * nothing here converts a time value.
     */
    private String firstInstallTime;
    private String lastUpdateTime;
    private String apkLocalName;
    private String macAddr;
    /**
     * Kept as a String, like appVersionCode, so callers convert any numeric code to text before
     * calling the setter.
     */
    private String sdkVersionCode;
    private String sdkVersionName;
    private String networkType;
    /**
     * An int that defaults to 0, while simCardState below starts at -1. An unset mobileSim and an
     * unset card state therefore read differently.
     */
    private int mobileSim;
    private String userId;
    /**
     * These flags are ints that start at 0. The setters take any int, so keeping them to 0 or 1 is
     * up to the caller.
     */
    private int isRoot = 0;
    private int isCharging = 0;
    private int isDebug = 0;
    private int isVpn = 0;
    private int isProxy = 0;
    private String androidId;
    /**
     * Starts at -1 instead of the int default of 0, so a state that was never set differs from one
     * explicitly set to 0.
     */
    private int simCardState = -1;
    private String appVersionCode;
    private String operatorName;
    private String appVersionName;
    /**
     * Set by hand here, unlike BaseRequestData, which fills its channel from
     * JkStringUtils.getAppChannel at construction.
     */
    private String channel;
    private int isWifi = 0;
    /**
     * Starts at 0 like the flags, so a caller that never calls setBattery sends 0.
     */
    private int battery = 0;
    /**
     * Initialised so getIntallApkNames returns a non-null String even if the setter was never
     * called. Every other String field here except os starts as null.
     */
    private String intallApkNames = "";
    private String osModel;
    private String osBrand;
    private String oaid;
    /**
     * isFirstInstall and isFirstOpen are Strings, unlike the int is-flags above, so their setters
     * accept any text rather than a number.
     */
    private String isFirstInstall;
    /**
     * The only String field with a fixed starting value; setOs can still replace it.
     */
    private String os = "android";
    private String imei;
    private String operators;
    private String osFactory;
    private String appProcessUserId;
    private String smId;
    private String packageName;
    private String osVersion;
    private String isFirstOpen;
    /**
     * Stored as given; no code in this class derives it from the other fields.
     */
    private String sign;
    /**
     * A String here, whereas BaseRequestData keeps optime as a long of seconds read from the
     * clock. This class never reads the clock, so the field stays null until setOptime is called.
     */
    private String optime;

    public String getAndroidId() {
        return androidId;
    }

    public String getApkLocalName() {
        return apkLocalName;
    }

    public String getAppProcessUserId() {
        return appProcessUserId;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getBattery() {
        return battery;
    }

    public String getChannel() {
        return channel;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getImei() {
        return imei;
    }

    public String getIntallApkNames() {
        return intallApkNames;
    }

    public int getIsCharging() {
        return isCharging;
    }

    public int getIsDebug() {
        return isDebug;
    }

    public String getIsFirstInstall() {
        return isFirstInstall;
    }

    public String getIsFirstOpen() {
        return isFirstOpen;
    }

    public int getIsProxy() {
        return isProxy;
    }

    public int getIsRoot() {
        return isRoot;
    }

    public int getIsVpn() {
        return isVpn;
    }

    public int getIsWifi() {
        return isWifi;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public int getMobileSim() {
        return mobileSim;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperators() {
        return operators;
    }

    public String getOptime() {
        return optime;
    }

    public String getOs() {
        return os;
    }

    public String getOsBrand() {
        return osBrand;
    }

    public String getOsFactory() {
        return osFactory;
    }

    public String getOsModel() {
        return osModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getSign() {
        return sign;
    }

    public int getSimCardState() {
        return simCardState;
    }

    public String getSmId() {
        return smId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setApkLocalName(String apkLocalName) {
        this.apkLocalName = apkLocalName;
    }

    public void setAppProcessUserId(String appProcessUserId) {
        this.appProcessUserId = appProcessUserId;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIntallApkNames(String intallApkNames) {
        this.intallApkNames = intallApkNames;
    }

    public void setIsCharging(int isCharging) {
        this.isCharging = isCharging;
    }

    public void setIsDebug(int isDebug) {
        this.isDebug = isDebug;
    }

    public void setIsFirstInstall(String isFirstInstall) {
        this.isFirstInstall = isFirstInstall;
    }

    public void setIsFirstOpen(String isFirstOpen) {
        this.isFirstOpen = isFirstOpen;
    }

    public void setIsProxy(int isProxy) {
        this.isProxy = isProxy;
    }

    public void setIsRoot(int isRoot) {
        this.isRoot = isRoot;
    }

    public void setIsVpn(int isVpn) {
        this.isVpn = isVpn;
    }

    public void setIsWifi(int isWifi) {
        this.isWifi = isWifi;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setMobileSim(int mobileSim) {
        this.mobileSim = mobileSim;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsBrand(String osBrand) {
        this.osBrand = osBrand;
    }

    public void setOsFactory(String osFactory) {
        this.osFactory = osFactory;
    }

    public void setOsModel(String osModel) {
        this.osModel = osModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Stores any int. Passing -1 restores the starting value, which then looks the same as never
     * calling this.
     */
    public void setSimCardState(int simCardState) {
        this.simCardState = simCardState;
    }

    public void setSmId(String smId) {
        this.smId = smId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
