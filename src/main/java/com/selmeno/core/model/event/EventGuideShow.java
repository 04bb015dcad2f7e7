package com.selmeno.core.model.event;

import java.io.Serializable;

/**
 * Asks for the article list guide; type 2 is the article list.
 */
public class EventGuideShow implements Serializable {
    private final int type;

    public EventGuideShow(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
