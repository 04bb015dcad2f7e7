/*
 * Gson-mapped record of a sceneType string, a title string and an int show value, each bound to
 * the JSON key of the same name.
 */
package com.selmeno.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZfTopFunctionModel implements Serializable {

    @SerializedName("sceneType")
    private String sceneType;
    @SerializedName("title")
    private String title;
    @SerializedName("show")
    private int show = 0;

    public String getSceneType() {
        return sceneType;
    }

    public int getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
