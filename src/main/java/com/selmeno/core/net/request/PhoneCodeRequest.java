/*
 * Pairs a mobile number with a code type string on top of the inherited base fields. Both stay
 * null until their setters run.
 */
package com.selmeno.core.net.request;

public class PhoneCodeRequest extends BaseRequestData{
    private String codetype;
    private String mobile;

    public String getCodetype() {
        return codetype;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCodetype(String codetype) {
        this.codetype = codetype;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
