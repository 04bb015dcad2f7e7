/*
 * Describes one share action: the item id, the target, the package name, the type, and optional
 * extra data, all on top of the base fields. Every String field stays null until set.
 */
package com.selmeno.core.net.request;

public class ShareInfoRequest extends BaseRequestData{
    /**
     * A boxed Integer that starts at 0 rather than null, so getHasInstall returns 0 unless
     * setHasInstall stores another value. Because the type is boxed, that value may be null, and
     * the getter then returns null instead of 0.
     */
    private Integer hasInstall = 0;
    private String shareArtId;
    private String shareExtra;//分享扩展参数，没有可传空字符串
    private String sharePackage;//分享包名
    private String shareTarget;//分享目标：qq ，wx ,  moments,  qqzone
    private String shareType;//分享类型：视频 short ，长视频 long ，资讯 imgtxt ，落地页 sharev5_three

    public Integer getHasInstall() {
        return hasInstall;
    }

    public String getShareArtId() {
        return shareArtId;
    }

    public String getShareExtra() {
        return shareExtra;
    }

    public String getSharePackage() {
        return sharePackage;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public String getShareType() {
        return shareType;
    }

    public void setHasInstall(Integer hasInstall) {
        this.hasInstall = hasInstall;
    }

    public void setShareArtId(String shareArtId) {
        this.shareArtId = shareArtId;
    }

    public void setShareExtra(String shareExtra) {
        this.shareExtra = shareExtra;
    }

    public void setSharePackage(String sharePackage) {
        this.sharePackage = sharePackage;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
