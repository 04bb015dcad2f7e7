/*
 * Serializable holder for one snapshot of a device's details: phone number, hardware and SIM
 * identifiers, Wi-Fi and Bluetooth details, brand, model, OS and app versions, sensor,
 * installed-app and battery data, and five int flags. Every field has a plain getter and setter
 * pair with no conversion, validation or defaults beyond Java's own, so unset strings read back as
 * null and unset flags as 0. The only constructor takes no arguments, so an instance is filled
 * field by field through setters. Field names are used as they stand, including the snake_case
 * ones, and the accessor names mirror them.
 */
package com.selmeno.core.model;

import java.io.Serializable;

public class MobileInfoEntity implements Serializable {

    private String mobile;
    private String smid;
    private String androidid;
    private String imei;
    private String subscriberid;
    /**
     * The Wi-Fi, Bluetooth and SIM values are plain strings, and no format such as MAC or IP
     * notation is enforced.
     */
    private String wifi_ssid;
    private String wifi_bssid;
    private String wifi_ip;
    private String wifi_mac;
    private String btmac;
    private String sim;
    private String sim_operator;
    private String btname;
    private String brand;
    private String networktype;
    private String appver;
    private String osversion;
    private String model;
    private String product;
    private String cpumodel;
    private String sensor;
    /**
     * installapplist, sensor and battery each hold a single string, so any list or structured
     * value must be encoded into one string by whoever fills it. This class defines no separator.
     */
    private String installapplist;
    private String battery;
    private String umengid;

    /**
     * The five is* flags are ints rather than booleans, nothing here limits them to 0 and 1, and a
     * flag that was never set reads as 0.
     */
    private int islogin;
    private int isroot;
    private int isadb;
    private int isvpnopened;
    private int isactive;

    /**
     * Leaves every field at its default. No other constructor exists, so every value comes from a
     * setter.
     */
    public MobileInfoEntity(){

    }

    public String getAndroidid() {
        return androidid;
    }

    public String getAppver() {
        return appver;
    }

    public String getBattery() {
        return battery;
    }

    public String getBrand() {
        return brand;
    }

    public String getBtmac() {
        return btmac;
    }

    public String getBtname() {
        return btname;
    }

    public String getCpumodel() {
        return cpumodel;
    }

    public String getImei() {
        return imei;
    }

    public String getInstallapplist() {
        return installapplist;
    }

    public int getIsactive() {
        return isactive;
    }

    public int getIsadb() {
        return isadb;
    }

    public int getIslogin() {
        return islogin;
    }

    public int getIsroot() {
        return isroot;
    }

    public int getIsvpnopened() {
        return isvpnopened;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModel() {
        return model;
    }

    public String getNetworktype() {
        return networktype;
    }

    public String getOsversion() {
        return osversion;
    }

    public String getProduct() {
        return product;
    }

    public String getSensor() {
        return sensor;
    }

    public String getSim() {
        return sim;
    }

    /**
     * The accessor keeps the field's underscore, so getSim_operator and setSim_operator pair with
     * sim_operator by name. Renaming one side without the other breaks that pairing.
     */
    public String getSim_operator() {
        return sim_operator;
    }

    public String getSmid() {
        return smid;
    }

    public String getSubscriberid() {
        return subscriberid;
    }

    public String getUmengid() {
        return umengid;
    }

    public String getWifi_bssid() {
        return wifi_bssid;
    }

    public String getWifi_ip() {
        return wifi_ip;
    }

    public String getWifi_mac() {
        return wifi_mac;
    }

    public String getWifi_ssid() {
        return wifi_ssid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBtmac(String btmac) {
        this.btmac = btmac;
    }

    public void setBtname(String btname) {
        this.btname = btname;
    }

    public void setCpumodel(String cpumodel) {
        this.cpumodel = cpumodel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInstallapplist(String installapplist) {
        this.installapplist = installapplist;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    public void setIsadb(int isadb) {
        this.isadb = isadb;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    public void setIsroot(int isroot) {
        this.isroot = isroot;
    }

    public void setIsvpnopened(int isvpnopened) {
        this.isvpnopened = isvpnopened;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSensor(String sensor) {
        this.sensor = sensor;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setSim_operator(String sim_operator) {
        this.sim_operator = sim_operator;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }

    public void setSubscriberid(String subscriberid) {
        this.subscriberid = subscriberid;
    }

    public void setUmengid(String umengid) {
        this.umengid = umengid;
    }

    public void setWifi_bssid(String wifi_bssid) {
        this.wifi_bssid = wifi_bssid;
    }

    public void setWifi_ip(String wifi_ip) {
        this.wifi_ip = wifi_ip;
    }

    public void setWifi_mac(String wifi_mac) {
        this.wifi_mac = wifi_mac;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }
}
