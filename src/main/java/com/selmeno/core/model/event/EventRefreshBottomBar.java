package com.selmeno.core.model.event;

import java.io.Serializable;

/**
 * A second tap on the current bottom tab; type is the class name of that tab's fragment.
 */
public class EventRefreshBottomBar implements Serializable {
    private String type;

    public EventRefreshBottomBar(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
