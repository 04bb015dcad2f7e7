/*
 * Sends an app id and a code, both passed to the constructor, on top of the base fields. A
 * position string that starts as "userinfo" goes along with them.
 */
package com.selmeno.core.net.request;

public class UserChangeWXRequest extends BaseRequestData {
    /**
     * Set by its initializer rather than the constructor; only setPostion changes it.
     */
    private String postion = "userinfo";
    private String wxappid;
    private String wxcode;

    public UserChangeWXRequest(String wxappid, String wxcode) {
        this.wxappid = wxappid;
        this.wxcode = wxcode;
    }

    public String getPostion() {
        return postion;
    }

    public String getWxappid() {
        return wxappid;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }
}
