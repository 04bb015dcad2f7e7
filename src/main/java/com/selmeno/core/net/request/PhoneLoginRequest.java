package com.selmeno.core.net.request;

/**
 * Phone login. pwd is AesCrypto.encryptWithDefaultKey of the password (AES/ECB hex); the login
 * device fields come from UserLoginRequest.
 */
public class PhoneLoginRequest extends UserLoginRequest {
    private String mobile;
    private String pwd;

    public String getMobile() {
        return mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
