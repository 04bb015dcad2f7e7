package com.selmeno.core.model;

import java.io.Serializable;

/**
 * The article source chosen for a type, kept in AppConfig as a JSON list.
 */
public class ArtSourceModel implements Serializable {
    public ArtSourceModel() {
    }

    public ArtSourceModel(int artTypeId, String artTypeName, String artSource) {
        this.artTypeId = artTypeId;
        this.artTypeName = artTypeName;
        this.artSource = artSource;
    }

    private int artTypeId;
    private String artTypeName;
    private String artSource;

    public int getArtTypeId() {
        return artTypeId;
    }

    public String getArtTypeName() {
        return artTypeName;
    }

    public String getArtSource() {
        return artSource;
    }

    public void setArtTypeId(int artTypeId) {
        this.artTypeId = artTypeId;
    }

    public void setArtTypeName(String artTypeName) {
        this.artTypeName = artTypeName;
    }

    public void setArtSource(String artSource) {
        this.artSource = artSource;
    }
}
