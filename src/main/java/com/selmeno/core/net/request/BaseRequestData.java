/*
 * Base class for most request types in this package. Each field is filled by its initializer when
 * an instance is constructed: the user id and token come from UserManager, the IP, OS version,
 * channel, model and brand from device utilities, and sysname from the app's string resources.
 * These values are read once, at construction. A request built before the user id or token changes
 * keeps the old values unless setters overwrite them. Subclasses only add their own fields on top.
 */
package com.selmeno.core.net.request;

import com.selmeno.core.R;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkPhoneUtils;
import com.zenreren.libcommon.utils.JkStringUtils;

import app.helper.UserManager;
import lib.common.util.device.IpUtils;
import lib.common.util.device.SysInfo;

public class BaseRequestData {
    private String userid = UserManager.getInstance().getUserId(); //登录接口返回值

    private String appversioncode = String.valueOf(3);

    private String appversion = "0.0.3";

    private String ip = IpUtils.getIpAddress(true);

    /**
     * Seconds since the epoch, not milliseconds. The integer division truncates, so a clock
     * reading of 12345 ms becomes 12.
     */
    private long optime = System.currentTimeMillis() / 1000;

    private String os = "android";

    private String osversion = SysInfo.getOsVersion();

    private String channel = JkStringUtils.getAppChannel();

    private String token = UserManager.getInstance().getToken(); //登录接口返回值

    /**
     * Looks up a string resource during construction, so the application object from AppGlobals
     * must already be available when any request is built.
     */
    private String sysname = AppGlobals.Companion.getApplication().getString(R.string.string_sysname);

    private String mobilemodel = JkPhoneUtils.getMobileModel();

    private String mobileboard = JkPhoneUtils.getMobileBrand();

    public String getAppversion() {
        return appversion;
    }

    public String getAppversioncode() {
        return appversioncode;
    }

    public String getChannel() {
        return channel;
    }

    public String getIp() {
        return ip;
    }

    public String getMobilemodel() {
        return mobilemodel;
    }

    public long getOptime() {
        return optime;
    }

    public String getOs() {
        return os;
    }

    public String getSysname() {
        return sysname;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setAppversioncode(String appversioncode) {
        this.appversioncode = appversioncode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMobilemodel(String mobilemodel) {
        this.mobilemodel = mobilemodel;
    }

    public void setOptime(long optime) {
        this.optime = optime;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
