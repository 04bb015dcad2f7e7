/*
 * Carries the identifiers of one item whose details are requested, together with the device and
 * session fields every request inherits from BaseRequestData. It only holds data, through plain
 * getters and setters.
 */
package com.selmeno.core.net.request;

import java.io.Serializable;

/**
 * The Feeds Or Videos Detail Info Request.
 */
public class ArtDetailRequest extends BaseRequestData implements Serializable {
    //1视频 2资讯
    private Integer artClassify;
    private String artId;
    //文章分类标识 ,1 短视频，2 长视频，51 图片新闻
    private Integer artTypeId;
    private String ctxData;
    private String requestId;

    /**
     * The field is a boxed Integer, so this returns null when no value was set. The int fields of
     * CollectArtRequest read as 0 instead.
     */
    public Integer getArtClassify() {
        return artClassify;
    }

    public String getArtId() {
        return artId;
    }

    public Integer getArtTypeId() {
        return artTypeId;
    }

    public String getCtxData() {
        return ctxData;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setArtClassify(Integer artClassify) {
        this.artClassify = artClassify;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public void setArtTypeId(Integer artTypeId) {
        this.artTypeId = artTypeId;
    }

    public void setCtxData(String ctxData) {
        this.ctxData = ctxData;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
