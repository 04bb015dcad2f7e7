package com.selmeno.core.net.request;

/**
 * Phone with SMS code: binding (/mobile/bind) and resetting a forgotten password (/mobile/resetPwd).
 * pwd is AES hex like PhoneLoginRequest's.
 */
public class BindPhoneRequest extends UserLoginRequest {
    private String mobile;
    private String smscode;
    private String pwd;

    public String getMobile() {
        return mobile;
    }

    public String getSmscode() {
        return smscode;
    }

    public String getPwd() {
        return pwd;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
