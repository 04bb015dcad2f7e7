/*
 * Serializable event holding one class-name string, which a receiver reads through getClazzName.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

/**
 * Description:通知刷新指定的web页面
 */
public class EventRefreshWeb implements Serializable {
    private String clazzName;

    public EventRefreshWeb(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getClazzName() {
        // A null name comes back as "", so calling equals on the result never throws.
        return clazzName == null ? "" : clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }
}
