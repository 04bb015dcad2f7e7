/*
 * Extends UserLoginRequest, so it carries the login device details as well as the base fields. It
 * adds a mobile number, a repeated mobile number, a password and a code type, each null until set.
 */
package com.selmeno.core.net.request;

public class BindPhoneNoVerifyRequest extends UserLoginRequest {
    private String codetype;
    private String mobile;
    private String pwd;
    private String repeatMobile;

    public String getCodetype() {
        return codetype;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public String getRepeatMobile() {
        return repeatMobile;
    }

    public void setCodetype(String codetype) {
        this.codetype = codetype;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRepeatMobile(String repeatMobile) {
        this.repeatMobile = repeatMobile;
    }
}
