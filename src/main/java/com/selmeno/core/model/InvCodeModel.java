/*
 * Serializable holder for the settings used to draw a code over a background image: image URLs,
 * names and sizes, the code string with its colour, font size and offsets, and the sharing
 * targets. Every member is a plain getter or setter, so nothing here computes a layout or checks
 * that the sizes fit together. Most string getters turn a null field into an empty string, and the
 * colour getter turns null into the literal "#FFFFFF", so callers need no null check there.
 * bgImgName, ctxData and shareUrl come back exactly as stored, null included.
 */
package com.selmeno.core.model;

import java.io.Serializable;

/**
 * Description:邀请码model
 */

public class InvCodeModel implements Serializable {

    private String bgImgUrl;
    private String bgImgName;
    private String codeImgUrl;
    private String codeString;
    private String codeColor;
    private String ctxData;
    private String shareTarget;
    private String shareWxPkgName;
    private String shareWxId;
    private String shareUrl;
    /**
     * Sizes and offsets are plain ints with no unit or range check, and any value never set reads
     * as 0.
     */
    private int bgImgWidth;
    private int bgImgHeight;
    private int codeImgWidth;
    private int codeImgHeigth;
    private int codeImgMarginLeft;
    private int codeImgMarginTop;
    private int codeMarginTop;
    private int codeSize;//邀请码字体大小
    private int codeCenterHorizontalX;//是否水平居中 1(是),0（否）

    public int getBgImgHeight() {
        return bgImgHeight;
    }

    public String getBgImgName() {
        return bgImgName;
    }

    public String getBgImgUrl() {
        // A null URL is returned as "", so callers cannot tell an unset URL from an empty one.
        return bgImgUrl == null ? "" : bgImgUrl;
    }

    public int getBgImgWidth() {
        return bgImgWidth;
    }

    public int getCodeCenterHorizontalX() {
        return codeCenterHorizontalX;
    }

    public String getCodeColor() {
        // Only null falls back to "#FFFFFF"; an empty or malformed colour string is returned
        // unchanged.
        if(codeColor == null){
            return "#FFFFFF";
        }
        return codeColor;
    }

    public int getCodeImgHeigth() {
        return codeImgHeigth;
    }

    public int getCodeImgMarginLeft() {
        return codeImgMarginLeft;
    }

    public int getCodeImgMarginTop() {
        return codeImgMarginTop;
    }

    public String getCodeImgUrl() {
        return codeImgUrl == null ? "" : codeImgUrl;
    }

    public int getCodeImgWidth() {
        return codeImgWidth;
    }

    public int getCodeMarginTop() {
        return codeMarginTop;
    }

    public int getCodeSize() {
        return codeSize;
    }

    public String getCodeString() {
        // Returns "" when unset, so code that measures or draws the text gets zero length instead
        // of a NullPointerException.
        return codeString == null ? "" : codeString;
    }

    public String getCtxData() {
        // Unlike most string getters in this class, this one may return null.
        return ctxData;
    }

    public String getShareTarget() {
        return shareTarget == null ? "" : shareTarget;
    }

    public String getShareUrl() {
        // May return null, unlike the shareTarget, shareWxId and shareWxPkgName getters, which
        // return "".
        return shareUrl;
    }

    public String getShareWxId() {
        return shareWxId == null ? "" : shareWxId;
    }

    public String getShareWxPkgName() {
        return shareWxPkgName == null ? "" : shareWxPkgName;
    }

    public void setBgImgHeight(int bgImgHeight) {
        this.bgImgHeight = bgImgHeight;
    }

    public void setBgImgName(String bgImgName) {
        this.bgImgName = bgImgName;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public void setBgImgWidth(int bgImgWidth) {
        this.bgImgWidth = bgImgWidth;
    }

    public void setCodeCenterHorizontalX(int codeCenterHorizontalX) {
        this.codeCenterHorizontalX = codeCenterHorizontalX;
    }

    public void setCodeColor(String codeColor) {
        this.codeColor = codeColor;
    }

    public void setCodeImgHeigth(int codeImgHeigth) {
        this.codeImgHeigth = codeImgHeigth;
    }

    public void setCodeImgMarginLeft(int codeImgMarginLeft) {
        this.codeImgMarginLeft = codeImgMarginLeft;
    }

    public void setCodeImgMarginTop(int codeImgMarginTop) {
        this.codeImgMarginTop = codeImgMarginTop;
    }

    public void setCodeImgUrl(String codeImgUrl) {
        this.codeImgUrl = codeImgUrl;
    }

    public void setCodeImgWidth(int codeImgWidth) {
        this.codeImgWidth = codeImgWidth;
    }

    public void setCodeMarginTop(int codeMarginTop) {
        this.codeMarginTop = codeMarginTop;
    }

    public void setCodeSize(int codeSize) {
        this.codeSize = codeSize;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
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

    public void setShareWxId(String shareWxId) {
        this.shareWxId = shareWxId;
    }

    public void setShareWxPkgName(String shareWxPkgName) {
        this.shareWxPkgName = shareWxPkgName;
    }
}
