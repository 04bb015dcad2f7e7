/*
 * Adds device details to the base fields: identifiers, network and operator, the installed app
 * list, GPS and the system version. BindPhoneNoVerifyRequest and BindWXRequest extend this class,
 * so they carry all these fields too. Only idfa and smid get values at construction; every other
 * field stays null until its setter is called.
 */
package com.selmeno.core.net.request;

import app.helper.AppConfig;

public class UserLoginRequest extends BaseRequestData {
    private String androidid;
    private String gps_info;
    /**
     * Starts non-null; setIdfa can replace it with any value, including null.
     */
    private String idfa = "";
    private String imei;
    private String installappList;
    private String mac;
    /**
     * mobilebrand and mobilemode are set by the caller. They are separate from the mobilemodel and
     * mobileboard values that BaseRequestData fills from the device.
     */
    private String mobilebrand;
    private String mobilemode;
    private String networktype;
    private String operator;
    private String sim;
    /**
     * Read from AppConfig once, when the object is built. There is no setter, so a later change in
     * AppConfig does not reach a request that already exists.
     */
    private String smid = AppConfig.getSmId();
    private String sysver;

    public String getAndroidid() {
        return androidid;
    }

    public String getGps_info() {
        return gps_info;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getImei() {
        return imei;
    }

    public String getInstallappList() {
        return installappList;
    }

    public String getMac() {
        return mac;
    }

    public String getMobilebrand() {
        return mobilebrand;
    }

    public String getMobilemode() {
        return mobilemode;
    }

    public String getNetworktype() {
        return networktype;
    }

    public String getOperator() {
        return operator;
    }

    public String getSim() {
        return sim;
    }

    public String getSysver() {
        return sysver;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setGps_info(String gps_info) {
        this.gps_info = gps_info;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInstallappList(String installappList) {
        this.installappList = installappList;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMobilebrand(String mobilebrand) {
        this.mobilebrand = mobilebrand;
    }

    public void setMobilemode(String mobilemode) {
        this.mobilemode = mobilemode;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setSysver(String sysver) {
        this.sysver = sysver;
    }
}
