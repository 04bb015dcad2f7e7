package com.selmeno.core.model;

/**
 * A page the bottom bar can open, by its menu item id.
 */
public class Destination {

    private int id;

    public int getId() {
        return id;
    }
}
