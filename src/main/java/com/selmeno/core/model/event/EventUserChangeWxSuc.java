/*
 * Serializable event holding two strings, changeHeaderImg and changeUserNick. They come from the
 * two-argument constructor, or from the setters after the empty one.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventUserChangeWxSuc implements Serializable {
    private String changeHeaderImg;
    private String changeUserNick;

    /**
     * Both fields stay null until set, so a receiver of an instance built this way can see null
     * values.
     */
    public EventUserChangeWxSuc() {
    }

    public String getChangeHeaderImg() {
        return changeHeaderImg;
    }

    public String getChangeUserNick() {
        return changeUserNick;
    }

    public void setChangeHeaderImg(String changeHeaderImg) {
        this.changeHeaderImg = changeHeaderImg;
    }

    public void setChangeUserNick(String changeUserNick) {
        this.changeUserNick = changeUserNick;
    }

    /**
     * Stores both arguments as given, without null checks.
     */
    public EventUserChangeWxSuc(String changeHeaderImg, String changeUserNick) {
        this.changeHeaderImg = changeHeaderImg;
        this.changeUserNick = changeUserNick;
    }
}
