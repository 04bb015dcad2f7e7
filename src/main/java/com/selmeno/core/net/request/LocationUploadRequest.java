/*
 * Sends one GPS string with the inherited base fields; the format of that string is up to the
 * caller.
 */
package com.selmeno.core.net.request;

import java.io.Serializable;

public class LocationUploadRequest extends BaseRequestData implements Serializable {
    private String gps_info;

    public String getGps_info() {
        return gps_info;
    }

    public void setGps_info(String gps_info) {
        this.gps_info = gps_info;
    }
}
