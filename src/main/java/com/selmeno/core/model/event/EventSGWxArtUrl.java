/*
 * Serializable event carrying one wxUrl string. Unlike EventRefreshWeb, its getter returns null
 * unchanged when no value was given.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventSGWxArtUrl implements Serializable {
    private String wxUrl;

    public EventSGWxArtUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }
}
