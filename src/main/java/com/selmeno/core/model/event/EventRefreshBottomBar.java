package com.selmeno.core.model.event;

import java.io.Serializable;

/**
 * A bottom tab tapped again; type is the class name of the page that tab shows.
 */
public class EventRefreshBottomBar implements Serializable {
    private final String type;

    public EventRefreshBottomBar(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
