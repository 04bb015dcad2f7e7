/*
 * Reply holding change_bendi and bendi_name. getChange_bendi returns 0 and getBendi_name returns
 * "" when the key is missing or null, so neither getter returns null.
 */
package com.selmeno.core.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationUploadResponse extends BaseResponseData implements Serializable {

    @SerializedName("change_bendi")
    private Integer change_bendi;

    @SerializedName("bendi_name")
    private String bendi_name;

    public String getBendi_name() {
        return bendi_name == null ? "" : bendi_name;
    }

    public Integer getChange_bendi() {
        return change_bendi == null ? 0 : change_bendi;
    }

    public void setBendi_name(String bendi_name) {
        this.bendi_name = bendi_name;
    }

    public void setChange_bendi(Integer change_bendi) {
        this.change_bendi = change_bendi;
    }
}
