/*
 * Sends one code string alongside the inherited device and session fields, adding nothing else.
 */
package com.selmeno.core.net.request;

/**
 * 绑定导师请求类
 */
public class BindTeacherRequest extends BaseRequestData {

    //导师号
    private String upUsercode;

    public String getUpUsercode() {
        return upUsercode;
    }

    public void setUpUsercode(String upUsercode) {
        this.upUsercode = upUsercode;
    }
}
