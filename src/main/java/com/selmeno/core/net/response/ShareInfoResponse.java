/*
 * Holds one share instruction as a plain bean: target, type, title, text, image and link, extra
 * context data, app identifiers, copy text, a popup flag with its image, and a mini program id and
 * path. Only sharePkgname has a default and a guarded getter; every other getter returns the
 * stored value, which is null when absent.
 */
package com.selmeno.core.net.response;

import java.io.Serializable;

/**
 * Answer of /share/info. shareType picks the way ShareHelper.dispatchShare shares (0 link, 4 mini
 * program, 6 article image, 7 QQ link); shareWxPackageName and shareWxAppId are AES hex under the key
 * of /app/upver; sharePkgname is a plain package name, empty when none.
 */
public class ShareInfoResponse extends BaseResponseData implements Serializable {
    private String shareTarget;
    /**
     * shareType and popShareDialog are ints, so an absent value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int shareType;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    private String shareCtxdata;
    /**
     * These two values are returned exactly as stored; nothing in this class decrypts them, so
     * callers must do so before use.
     */
    private String shareWxPackageName;
    private String shareWxAppId;
    /**
     * Starts as an empty string, so a bean made by the default constructor that never receives
     * this field still reads as empty.
     */
    private String sharePkgname = "";
    /**
     * copy_content and copy_msg have no default or guard, so callers must handle null.
     */
    private String copy_content;
    private String copy_msg;
    private int popShareDialog;
    private String popShareDialogImage;
    private String miniProgramId;
    private String miniProgramPath;

    public String getShareTarget() {
        return shareTarget;
    }

    public int getShareType() {
        return shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareCtxdata() {
        return shareCtxdata;
    }

    public String getShareWxPackageName() {
        return shareWxPackageName;
    }

    public String getShareWxAppId() {
        return shareWxAppId;
    }

    /**
     * Also maps null to an empty string, covering setSharePkgname(null) or a null written after
     * construction. Callers can therefore use string methods on the result without a null check.
     */
    public String getSharePkgname() {
        return sharePkgname == null ? "" : sharePkgname;
    }

    public String getCopy_content() {
        return copy_content;
    }

    public String getCopy_msg() {
        return copy_msg;
    }

    public int getPopShareDialog() {
        return popShareDialog;
    }

    public String getPopShareDialogImage() {
        return popShareDialogImage;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareCtxdata(String shareCtxdata) {
        this.shareCtxdata = shareCtxdata;
    }

    public void setShareWxPackageName(String shareWxPackageName) {
        this.shareWxPackageName = shareWxPackageName;
    }

    public void setShareWxAppId(String shareWxAppId) {
        this.shareWxAppId = shareWxAppId;
    }

    public void setSharePkgname(String sharePkgname) {
        this.sharePkgname = sharePkgname;
    }

    public void setCopy_content(String copy_content) {
        this.copy_content = copy_content;
    }

    public void setCopy_msg(String copy_msg) {
        this.copy_msg = copy_msg;
    }

    public void setPopShareDialog(int popShareDialog) {
        this.popShareDialog = popShareDialog;
    }

    public void setPopShareDialogImage(String popShareDialogImage) {
        this.popShareDialogImage = popShareDialogImage;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }
}
