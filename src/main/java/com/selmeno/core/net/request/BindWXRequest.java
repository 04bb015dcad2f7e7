/*
 * Builds on UserLoginRequest, so it also carries the login device details. It adds a code, a
 * comment and clipboard text, and each of the three stays null until its setter runs.
 */
package com.selmeno.core.net.request;

public class BindWXRequest extends UserLoginRequest{
    private String clipBoardInfo;
    private String comment;
    private String wxcode;

    public String getClipBoardInfo() {
        return clipBoardInfo;
    }

    public String getComment() {
        return comment;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setClipBoardInfo(String clipBoardInfo) {
        this.clipBoardInfo = clipBoardInfo;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }
}
