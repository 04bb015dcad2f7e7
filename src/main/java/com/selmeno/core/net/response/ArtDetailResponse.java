/*
 * Models the article-detail reply that Gson fills from JSON. It adds its own fields to the status
 * fields inherited from BaseResponseData and nests a list of ShareModel entries. Every accessor
 * returns the stored value unchanged. So a key absent from the reply leaves an int at 0 and a
 * String or list at null, and callers must check for null themselves.
 */
package com.selmeno.core.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 文章详情
 */
public class ArtDetailResponse extends BaseResponseData implements Serializable {
    @SerializedName("allowStore")
    private int allowStore;

    @SerializedName("ctxData")
    private String ctxData;

    @SerializedName("openUrl")
    private String openUrl;

    @SerializedName("shareModels")
    private List<ShareModel> shareModels;

    @SerializedName("store")
    private int store;

    /**
     * Unlike the other fields, sppId has no SerializedName, so Gson matches it by the field name
     * itself unless the Gson instance sets a naming policy; renaming the field changes the JSON
     * key it reads.
     */
    private String sppId;

    public int getAllowStore() {
        return allowStore;
    }

    public String getCtxData() {
        return ctxData;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public List<ShareModel> getShareModels() {
        return shareModels;
    }

    public String getSppId() {
        return sppId;
    }

    public int getStore() {
        return store;
    }

    public void setAllowStore(int allowStore) {
        this.allowStore = allowStore;
    }

    public void setCtxData(String ctxData) {
        this.ctxData = ctxData;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setShareModels(List<ShareModel> shareModels) {
        this.shareModels = shareModels;
    }

    public void setSppId(String sppId) {
        this.sppId = sppId;
    }

    public void setStore(int store) {
        this.store = store;
    }

    /**
     * Element type of shareModels. It implements Serializable too, because Java serialization of
     * the outer response writes each list element and would throw NotSerializableException for one
     * that is not.
     */
    public static class ShareModel implements Serializable {
        @SerializedName("modelImg")
        private String modelImg;

        @SerializedName("shareTarget")
        private String shareTarget;

        @SerializedName("shareType")
        private String shareType;

        public String getModelImg() {
            return modelImg;
        }

        public String getShareTarget() {
            return shareTarget;
        }

        public String getShareType() {
            return shareType;
        }

        public void setModelImg(String modelImg) {
            this.modelImg = modelImg;
        }

        public void setShareTarget(String shareTarget) {
            this.shareTarget = shareTarget;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }
    }

}
