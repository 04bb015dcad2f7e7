/*
 * A serializable bag of device and app fields, filled through setters and read through getters
 * with no checks. String fields start as null unless noted. Int flags start at 0, except
 * simCardState, which starts at -1. os defaults to "android" and intallApkNames to "".
 */
package com.zenreren.jklib.http;

import java.io.Serializable;

public class InfoRequest implements Serializable {


    /**
     * Stored as a String rather than a boolean, so the caller chooses its text form.
     */
    private String isFirstOpen;
    private String imei;
    /**
     * Also a String, like isFirstOpen.
     */
    private String isFirstInstall;
    private String firstInstallTime; //首次安装时间
    private String lastUpdateTime; //升级时间
    private String appVersionName; //app版本名称；
    private String androidId;
    private String userId;
    /**
     * Stays 0 unless a setter is called, so an unset value cannot be told apart from a real 0.
     */
    private int battery = 0;
    /**
     * An int used as a flag rather than a boolean, starting at 0.
     */
    private int isCharging = 0;
    private String osModel; //手机型号
    /**
     * The only String field with a non-empty default. The setter can still overwrite or null it.
     */
    private String os = "android"; //操作系统
    private String osVersion; //系统版本号
    private String osBrand; //品牌 例如：oppo
    /**
     * Starts at 0 and is set only through setIsDebug.
     */
    private int isDebug = 0; //是否调试模式；
    private String packageName; //包名
    private String macAddr; //mac地址
    private String optime; //app上报的时间
    private String operatorName; //运营商名称

    /**
     * Returns 0 if setMobileSim was never called, because the field below has no initializer.
     */
    public int getMobileSim() {
        return mobileSim;
    }

    public void setMobileSim(int mobileSim) {
        this.mobileSim = mobileSim;
    }

    /**
     * Declared after its accessors, but field order has no effect on how Java initializes it. It
     * starts at 0.
     */
    private int mobileSim;

    private String appProcessUserId; //调接口时的应用用户id
    private String channel; //渠道
    /**
     * Starts at 0, like the other int flags.
     */
    private int isRoot = 0;
    private String operators; //运营商

    /**
     * Returns -1 until a setter is called, which separates "never filled" from a real 0.
     */
    public int getSimCardState() {
        return simCardState;
    }

    public void setSimCardState(int simCardState) {
        this.simCardState = simCardState;
    }

    /**
     * Initialized to -1, unlike the other int fields, which default to 0.
     */
    private int simCardState = -1;
    private String appVersionCode; //app版本号；
    private String networkType; //网络
    private String oaid;
    /**
     * isVpn, isProxy and isWifi all start at 0 and change only through their setters.
     */
    private int isVpn = 0;
    private int isProxy = 0;
    private int isWifi = 0;
    private String sdkVersionCode; //sdk 版本号；
    private String sign; //app签名
    private String apkLocalName;
    /**
     * Starts as an empty string rather than null, so reading it before it is set gives "".
     */
    private String intallApkNames = "";
    private String sdkVersionName; //sdk版本名称
    private String smId;


    /**
     * Setters like setIsFirstOpen store the reference as given, null included, and the getters
     * return it unchanged.
     */
    public String getIsFirstOpen() {
        return isFirstOpen;
    }

    public void setIsFirstOpen(String isFirstOpen) {
        this.isFirstOpen = isFirstOpen;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIsFirstInstall() {
        return isFirstInstall;
    }

    public void setIsFirstInstall(String isFirstInstall) {
        this.isFirstInstall = isFirstInstall;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns whatever int was last set, with no range applied.
     */
    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getIsCharging() {
        return isCharging;
    }

    public void setIsCharging(int isCharging) {
        this.isCharging = isCharging;
    }

    public String getOsModel() {
        return osModel;
    }

    public void setOsModel(String osModel) {
        this.osModel = osModel;
    }

    /**
     * Returns "android" until setOs replaces it.
     */
    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsBrand() {
        return osBrand;
    }

    public void setOsBrand(String osBrand) {
        this.osBrand = osBrand;
    }

    public int getIsDebug() {
        return isDebug;
    }

    public void setIsDebug(int isDebug) {
        this.isDebug = isDebug;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getAppProcessUserId() {
        return appProcessUserId;
    }

    public void setAppProcessUserId(String appProcessUserId) {
        this.appProcessUserId = appProcessUserId;
    }

    /**
     * Holds whatever the caller sets. It is separate from the channel JkMainModule keeps.
     */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getIsRoot() {
        return isRoot;
    }

    public void setIsRoot(int isRoot) {
        this.isRoot = isRoot;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public int getIsVpn() {
        return isVpn;
    }

    public void setIsVpn(int isVpn) {
        this.isVpn = isVpn;
    }

    public int getIsProxy() {
        return isProxy;
    }

    public void setIsProxy(int isProxy) {
        this.isProxy = isProxy;
    }

    public int getIsWifi() {
        return isWifi;
    }

    public void setIsWifi(int isWifi) {
        this.isWifi = isWifi;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getApkLocalName() {
        return apkLocalName;
    }

    public void setApkLocalName(String apkLocalName) {
        this.apkLocalName = apkLocalName;
    }

    /**
     * The name keeps its spelling in both accessors. Renaming them would change the bean property
     * name.
     */
    public String getIntallApkNames() {
        return intallApkNames;
    }

    public void setIntallApkNames(String intallApkNames) {
        this.intallApkNames = intallApkNames;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    /**
     * Null until setSmId is called, like every String field without an initializer.
     */
    public String getSmId() {
        return smId;
    }

    public void setSmId(String smId) {
        this.smId = smId;
    }



}
