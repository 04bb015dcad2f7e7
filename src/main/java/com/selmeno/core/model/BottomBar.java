/*
 * Holds the bottom bar's start tab and its list of tab entries, each described by the nested Tabs
 * type. Neither class has setters or constructors, so every field keeps its Java default (0,
 * false, null) unless something fills it reflectively.
 */
package com.selmeno.core.model;

import java.util.List;

/**
 * The bottom bar's configuration: its tabs and the position of the one selected at first.
 */
public class BottomBar {

    private int selectTab;
    /**
     * May be null when never filled, and getTabs returns this list itself rather than a copy, so a
     * caller's edits change this object.
     */
    private List<Tabs> tabs;

    public int getSelectTab() {
        return selectTab;
    }

    public List<Tabs> getTabs() {
        return tabs;
    }

    /**
     * Every field is read-only from outside: six getters and nothing that writes, so an entry is
     * fixed once filled.
     */
    public static class Tabs {
        private int size;
        private boolean enable;
        private int index;
        private String pageUrl;
        private String title;
        private String tintColor;

        public int getSize() {
            return size;
        }

        public boolean isEnable() {
            return enable;
        }

        public int getIndex() {
            return index;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getTintColor() {
            return tintColor;
        }
    }
}
