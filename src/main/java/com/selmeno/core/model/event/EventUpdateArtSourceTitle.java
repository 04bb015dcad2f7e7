/*
 * Serializable event carrying an art type id, an art type name and an art source string, all set
 * together in the constructor. Each can be replaced later through its setter. The getters return
 * the stored values unchanged, so either string may be null.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventUpdateArtSourceTitle implements Serializable {
    private int artTypeId;
    private String artTypeName;
    private String artSource;
    /**
     * Arguments run id, name, source. The two strings share a type, so passing them in swapped
     * order still compiles.
     */
    public EventUpdateArtSourceTitle (int artTypeId, String artTypeName, String artSource){
        this.artTypeId = artTypeId;
        this.artTypeName = artTypeName;
        this.artSource = artSource;
    }

    public String getArtSource() {
        return artSource;
    }

    public int getArtTypeId() {
        return artTypeId;
    }

    public String getArtTypeName() {
        return artTypeName;
    }

    public void setArtSource(String artSource) {
        this.artSource = artSource;
    }

    public void setArtTypeId(int artTypeId) {
        this.artTypeId = artTypeId;
    }

    public void setArtTypeName(String artTypeName) {
        this.artTypeName = artTypeName;
    }
}
