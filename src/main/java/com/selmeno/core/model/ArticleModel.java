package com.selmeno.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * An article row of /article/list. artstatus: 0 under review, 1 approved, 2 rejected. shareDate,
 * profit, profitNum and canClick are filled in the "share" scene; showShareDate is set by the app only.
 */
public class ArticleModel implements Serializable {
    private String artId;
    private int artTypeId;
    private int artClassify;
    private String artTitle;
    private List<String> imageUrl;
    private String shareImage;
    private String shareText;
    private String shareProfit;
    private String shareTarget;
    private String ctxData;
    private String requestId;
    private int artstatus;
    private String canClick;
    private String shareDate;
    private String profit;
    private String profitNum;
    private boolean showShareDate;

    public String getArtId() {
        return artId;
    }

    public int getArtTypeId() {
        return artTypeId;
    }

    public int getArtClassify() {
        return artClassify;
    }

    public String getArtTitle() {
        return artTitle;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareProfit() {
        return shareProfit;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public String getCtxData() {
        return ctxData;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getArtstatus() {
        return artstatus;
    }

    public String getCanClick() {
        return canClick;
    }

    public String getShareDate() {
        return shareDate;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfitNum() {
        return profitNum;
    }

    public boolean isShowShareDate() {
        return showShareDate;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public void setArtTypeId(int artTypeId) {
        this.artTypeId = artTypeId;
    }

    public void setArtClassify(int artClassify) {
        this.artClassify = artClassify;
    }

    public void setArtTitle(String artTitle) {
        this.artTitle = artTitle;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareProfit(String shareProfit) {
        this.shareProfit = shareProfit;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public void setCtxData(String ctxData) {
        this.ctxData = ctxData;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setArtstatus(int artstatus) {
        this.artstatus = artstatus;
    }

    public void setCanClick(String canClick) {
        this.canClick = canClick;
    }

    public void setShareDate(String shareDate) {
        this.shareDate = shareDate;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setProfitNum(String profitNum) {
        this.profitNum = profitNum;
    }

    public void setShowShareDate(boolean showShareDate) {
        this.showShareDate = showShareDate;
    }
}
