package com.selmeno.core.model;

import java.io.Serializable;

/**
 * Result of an article upload: status 1 accepted (under review), anything else failed with msg.
 */
public class UploadArticleResult implements Serializable {
    public UploadArticleResult() {
    }

    public UploadArticleResult(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
