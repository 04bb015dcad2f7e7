package com.selmeno.core.model;

/**
 * The source a type switched to (/article/changeSource), posted to the article list.
 */
public class ChangeArtSourceModel extends ArtSourceModel {
    public ChangeArtSourceModel(int artTypeId, String artTypeName, String artSource) {
        super(artTypeId, artTypeName, artSource);
    }
}
