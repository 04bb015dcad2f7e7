/*
 * Reports one URL as an event. The position, log type and event name start as fixed strings, and
 * only the URL comes from the constructor, so a caller normally passes just that URL.
 */
package com.selmeno.core.net.request;

import java.io.Serializable;

/**
 * Upload Wx Gzh Url Event Request
 */
public class EventUploadSgWxUrlRequest extends BaseRequestData implements Serializable {
    private String postion = "in";
    private String logtype = "in_userup_search";
    private String event = "search";
    /**
     * The initializer runs before the constructor body, which then replaces the value with the
     * argument, so a null argument leaves the field null.
     */
    private String search_url = "";

    public EventUploadSgWxUrlRequest(String search_url) {
        this.search_url = search_url;
    }

    public String getEvent() {
        return event;
    }

    public String getLogtype() {
        return logtype;
    }

    public String getPostion() {
        return postion;
    }

    public String getSearch_url() {
        return search_url;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }
}
