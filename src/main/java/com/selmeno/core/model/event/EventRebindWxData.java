/*
 * Serializable event carrying one wxId string from its constructor. The getter returns it
 * unchanged, null included.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventRebindWxData implements Serializable {
    private String wxId;

    public EventRebindWxData(String wxId){
        this.wxId = wxId;
    }

    public String getWxId() {
        return wxId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }
}
