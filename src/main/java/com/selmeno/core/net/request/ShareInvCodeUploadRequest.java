/*
 * Holds the data for one share upload, on top of the base fields: a background image name, a share
 * URL, a share target and context data. Every field is a String left null until its setter is
 * called, and nothing here checks or combines them.
 */
package com.selmeno.core.net.request;

import java.io.Serializable;

public class ShareInvCodeUploadRequest extends BaseRequestData implements Serializable {
    private String bgImgName;
    /**
     * Stored as an opaque string; this class does not parse it.
     */
    private String ctxData;
    private String shareTarget;
    private String shareUrl;

    public String getBgImgName() {
        return bgImgName;
    }

    public String getCtxData() {
        return ctxData;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setBgImgName(String bgImgName) {
        this.bgImgName = bgImgName;
    }

    public void setCtxData(String ctxData) {
        this.ctxData = ctxData;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
