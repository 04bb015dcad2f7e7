/*
 * Serializable event carrying one int artTypeId, set in the constructor and replaceable through
 * its setter. No range check is made.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventRefreshArtSourceList implements Serializable {


    private int artTypeId;
    public EventRefreshArtSourceList(int artTypeId){
        this.artTypeId = artTypeId;
    }

    public int getArtTypeId() {
        return artTypeId;
    }

    public void setArtTypeId(int artTypeId) {
        this.artTypeId = artTypeId;
    }
}
