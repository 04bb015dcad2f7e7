/*
 * Same shape as the bind failure event: one message, set in the constructor and read through
 * getMsg only.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventUserChangeWxFail implements Serializable {
    private String msg;

    public EventUserChangeWxFail(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
