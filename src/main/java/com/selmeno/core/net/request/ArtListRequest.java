/*
 * Describes one page of a list request on top of the inherited base fields. The paging fields
 * start at page 1 with 10 items, and the pull direction starts as "up". A caller that sets none of
 * these asks for the first page.
 */
package com.selmeno.core.net.request;

import java.io.Serializable;

/**
 * The Feeds Or Videos List Info Request.
 */
public class ArtListRequest extends BaseRequestData implements Serializable {
    private String artsource; //json 数据
    private int classify; //1视频 2资讯
    private String listData; //json
    private String pullAction = "up"; //[up,down]
    private String sceneType;
    private int typeid; //资讯ID 标签
    /**
     * The default page size, used until setPageSize replaces it.
     */
    private int pageSize = 10;
    /**
     * Page numbering starts at 1, not 0. The setter stores any int without a range check, so 0 or
     * a negative page passes through as given.
     */
    private int pageNo = 1;

    public String getArtsource() {
        return artsource;
    }

    public int getClassify() {
        return classify;
    }

    public String getListData() {
        return listData;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPullAction() {
        return pullAction;
    }

    public String getSceneType() {
        return sceneType;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setArtsource(String artsource) {
        this.artsource = artsource;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setListData(String listData) {
        this.listData = listData;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Stores whatever string it receives; the two values named in the field comment are not
     * enforced here.
     */
    public void setPullAction(String pullAction) {
        this.pullAction = pullAction;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
