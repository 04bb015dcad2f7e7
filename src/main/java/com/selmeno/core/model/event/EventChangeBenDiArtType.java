/*
 * Serializable event carrying one string, bendi_name, given at construction and replaceable
 * through its setter, with no null check.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventChangeBenDiArtType implements Serializable {
    private String bendi_name;
    public EventChangeBenDiArtType(String bendi_name){
        this.bendi_name = bendi_name;
    }

    public String getBendi_name() {
        return bendi_name;
    }

    public void setBendi_name(String bendi_name) {
        this.bendi_name = bendi_name;
    }
}
