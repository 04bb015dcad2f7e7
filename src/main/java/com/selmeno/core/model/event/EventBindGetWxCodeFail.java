/*
 * Carries one failure message, set in the constructor and only read afterwards, since no setter
 * exists.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventBindGetWxCodeFail implements Serializable {
    private String msg;

    public EventBindGetWxCodeFail(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
