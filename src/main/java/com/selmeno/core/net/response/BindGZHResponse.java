/*
 * Result of a binding call, carrying a header image and a user nickname on top of the base status
 * fields. Both getters return null when the reply omits the key.
 */
package com.selmeno.core.net.response;

import com.google.gson.annotations.SerializedName;

public class BindGZHResponse extends BaseResponseData {

    @SerializedName("bindHeaderImg")
    private String bindHeaderImg;

    @SerializedName("bindUserNick")
    private String bindUserNick;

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
}
