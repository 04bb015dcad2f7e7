/*
 * Identifies one item, and the store state to apply to it, on top of the base request fields.
 */
package com.selmeno.core.net.request;

/**
 * The Feeds Or Videos Collect/unCollect Request.
 */
public class CollectArtRequest extends BaseRequestData {
    /**
     * These are primitive ints, so an unset classify, type id or store state reads as 0 rather
     * than null, unlike the Integer fields of ArtDetailRequest.
     */
    private int artClassify; //1视频 2资讯
    private String artId;
    private int artTypeId; //文章分类标识 ,1 短视频，2 长视频，51 图片新闻
    private String ctxData;
    /**
     * An unset store and an explicit store of 0 look the same, because an int field defaults to 0.
     */
    private int store; //收藏状态 1收藏  0未收藏

    public int getArtClassify() {
        return artClassify;
    }

    public String getArtId() {
        return artId;
    }

    public int getArtTypeId() {
        return artTypeId;
    }

    public String getCtxData() {
        return ctxData;
    }

    public int getStore() {
        return store;
    }

    public void setArtClassify(int artClassify) {
        this.artClassify = artClassify;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public void setArtTypeId(int artTypeId) {
        this.artTypeId = artTypeId;
    }

    public void setCtxData(String ctxData) {
        this.ctxData = ctxData;
    }

    public void setStore(int store) {
        this.store = store;
    }
}
