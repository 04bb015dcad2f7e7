/*
 * Pairs an SMS code with a mobile number on top of the inherited base fields. The only constructor
 * takes both, so an instance cannot be built without passing them, though either may be null.
 */
package com.selmeno.core.net.request;

public class ChangeWXVerifyRequest extends BaseRequestData {
    private String smscode;
    private String mobile;

    public ChangeWXVerifyRequest(String smscode, String mobile) {
        this.smscode = smscode;
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
