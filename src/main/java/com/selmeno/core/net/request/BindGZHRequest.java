/*
 * Adds an app id and a code to the inherited device and session fields. Both stay null until their
 * setters are called.
 */
package com.selmeno.core.net.request;

public class BindGZHRequest extends BaseRequestData {
    private String wxappid;
    private String wxcode;

    public String getWxappid() {
        return wxappid;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }
}
