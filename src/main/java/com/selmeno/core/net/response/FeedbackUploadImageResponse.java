/*
 * Returns the path of an uploaded feedback image, with getImagepath giving "" instead of null when
 * the reply omits it.
 */
package com.selmeno.core.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackUploadImageResponse extends BaseResponseData implements Serializable {

    @SerializedName("imagepath")
    private String imagepath;

    public String getImagepath() {
        return imagepath == null ? "" : imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}
