/*
 * Shared base that the response types extend, holding the status code, action and message string
 * common to each reply. Its fields have no SerializedName, so Gson reads them by field name, and
 * each getter may return null.
 */
package com.selmeno.core.net.response;

public class BaseResponseData {

    /**
     * 编码
     */
    private String ret_code;

    private String ret_action;

    private String msg_desc;

    public String getMsg_desc() {
        return msg_desc;
    }

    public String getRet_action() {
        return ret_action;
    }

    public String getRet_code() {
        return ret_code;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }

    public void setRet_action(String ret_action) {
        this.ret_action = ret_action;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }
}
