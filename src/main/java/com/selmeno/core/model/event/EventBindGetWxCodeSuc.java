/*
 * Serializable event holding two strings, bindHeaderImg and bindUserNick. They can come from the
 * two-argument constructor or be set afterwards on an instance made with the empty one.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventBindGetWxCodeSuc implements Serializable {
    private String bindHeaderImg;
    private String bindUserNick;

    /**
     * Leaves both fields null until the setters are called.
     */
    public EventBindGetWxCodeSuc() {
    }

    public String getBindHeaderImg() {
        return bindHeaderImg;
    }

    public String getBindUserNick() {
        return bindUserNick;
    }

    public void setBindHeaderImg(String bindHeaderImg) {
        this.bindHeaderImg = bindHeaderImg;
    }

    public void setBindUserNick(String bindUserNick) {
        this.bindUserNick = bindUserNick;
    }

    public EventBindGetWxCodeSuc(String bindHeaderImg, String bindUserNick) {
        this.bindHeaderImg = bindHeaderImg;
        this.bindUserNick = bindUserNick;
    }
}
