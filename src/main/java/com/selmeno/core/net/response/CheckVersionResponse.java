/*
 * Version-check reply with install URL and description, update and force flags held as ints, a key
 * string and several page URLs. Only pkgName has a SerializedName; every other field binds by its
 * own name. Only getPkgName guards against null, so every other String getter can return null when
 * its key is absent. isupdate, isforce and downType read 0 when missing.
 */
package com.selmeno.core.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * 版本更新接口
 */
public class CheckVersionResponse extends BaseResponseData{

    private String installurl;

    /**
     * 更新描述
     */
    private String installdesc;
    private int isupdate;
    private int isforce;
    private String authority;
    private String aes;
    private String agreementurl;
    private String privacyurl;

    /**
     * 签到页 url
     */
    private String signPageUrl;

    private String activeNoticeUrl;

    /**
     * 关于我们
     */
    private String aboutUsUrl;

    private String withdrawurl;

    /**
     * The explicit 0 matches the int default. Gson builds this class through its no-argument
     * constructor, so initializers like this one and pkgName's run before parsing and survive when
     * the key is missing.
     */
    private int downType = 0;

    /**
     * 值为空时按空字符串返回
     */
    @SerializedName("pkgName")
    private String pkgName ="" ;

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public String getActiveNoticeUrl() {
        return activeNoticeUrl;
    }

    public String getAes() {
        return aes;
    }

    public String getAgreementurl() {
        return agreementurl;
    }

    public String getAuthority() {
        return authority;
    }

    public int getDownType() {
        return downType;
    }

    public String getInstalldesc() {
        return installdesc;
    }

    public String getInstallurl() {
        return installurl;
    }

    public int getIsforce() {
        return isforce;
    }

    public int getIsupdate() {
        return isupdate;
    }

    /**
     * The "" initializer covers a missing key, but a JSON null or a setPkgName(null) call still
     * stores null, which this check turns back into "".
     */
    public String getPkgName() {
        return pkgName == null ? "" : pkgName;
    }

    public String getPrivacyurl() {
        return privacyurl;
    }

    public String getSignPageUrl() {
        return signPageUrl;
    }

    public String getWithdrawurl() {
        return withdrawurl;
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }

    public void setActiveNoticeUrl(String activeNoticeUrl) {
        this.activeNoticeUrl = activeNoticeUrl;
    }

    public void setAes(String aes) {
        this.aes = aes;
    }

    public void setAgreementurl(String agreementurl) {
        this.agreementurl = agreementurl;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setInstalldesc(String installdesc) {
        this.installdesc = installdesc;
    }

    public void setInstallurl(String installurl) {
        this.installurl = installurl;
    }

    public void setIsforce(int isforce) {
        this.isforce = isforce;
    }

    public void setIsupdate(int isupdate) {
        this.isupdate = isupdate;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPrivacyurl(String privacyurl) {
        this.privacyurl = privacyurl;
    }

    public void setSignPageUrl(String signPageUrl) {
        this.signPageUrl = signPageUrl;
    }

    public void setWithdrawurl(String withdrawurl) {
        this.withdrawurl = withdrawurl;
    }
}
