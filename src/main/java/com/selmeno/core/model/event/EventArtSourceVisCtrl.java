/*
 * Serializable event carrying two ints, visibility and artTypeId, set in its only constructor. The
 * fields are public and also have getters and setters, so either way of access changes the same
 * value.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventArtSourceVisCtrl implements Serializable {

    public int visibility = 0;
    public int artTypeId = 0;
    public EventArtSourceVisCtrl(int visibility, int artTypeId){
        this.visibility = visibility;
        this.artTypeId = artTypeId;
    }

    public int getArtTypeId() {
        return artTypeId;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setArtTypeId(int artTypeId) {
        this.artTypeId = artTypeId;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
