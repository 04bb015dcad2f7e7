package com.selmeno.core.model.event;

import java.io.Serializable;

/**
 * Asks the article list to show its guide; type 2 is the one the list handles.
 */
public class EventGuideShow implements Serializable {
    private int type;

    public EventGuideShow(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
