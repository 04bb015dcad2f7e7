package com.selmeno.core.model.event;

import java.io.Serializable;

/**
 * Asks the ZF page to select a tab; position uses the 1 to 7 tab numbering.
 */
public class EventChooseZfTab implements Serializable {
    private final int position;

    public EventChooseZfTab(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
