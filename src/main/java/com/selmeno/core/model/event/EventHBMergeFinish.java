/*
 * Serializable event holding one int type, fixed at construction because no setter exists.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventHBMergeFinish implements Serializable {
    private int type = 0;
    public EventHBMergeFinish(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
