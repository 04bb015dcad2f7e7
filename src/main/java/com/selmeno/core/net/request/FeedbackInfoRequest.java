package com.selmeno.core.net.request;

/**
 * Asks for one feedback thread by its pid.
 */
public class FeedbackInfoRequest extends BaseRequestData {
    public FeedbackInfoRequest(String pid) {
        this.pid = pid;
    }

    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
