/*
 * Carries an article list reply: the parsed ArticleModel list plus descriptive strings and two
 * Integer flags. Getters for listData, showupMsg and the Integer fields turn null into "" or 0, so
 * a reply that omits them reads as empty or zero. getArtlist and getListDesc pass null through
 * unchanged.
 */
package com.selmeno.core.net.response;

import com.google.gson.annotations.SerializedName;
import com.selmeno.core.model.ArticleModel;

import java.io.Serializable;
import java.util.List;

public class ArtListResponse extends BaseResponseData implements Serializable {

    @SerializedName("listData")
    private String listData;

    @SerializedName("artlist")
    private List<ArticleModel> artlist;

    @SerializedName("listDesc")
    private String listDesc;

    /**
     * Declared as Integer rather than int so an absent key stays null. getShowup then folds null
     * into 0, so callers cannot tell a missing value from an explicit 0.
     */
    @SerializedName("showup")
    private Integer showup;

    @SerializedName("showupMsg")
    private String showupMsg;

    @SerializedName("show_change_artsoure")
    private Integer show_change_artsoure;

    public List<ArticleModel> getArtlist() {
        return artlist;
    }

    public String getListData() {
        return listData == null ? "" : listData;
    }

    public String getListDesc() {
        return listDesc;
    }

    public Integer getShow_change_artsoure() {
        return show_change_artsoure == null ? 0 : show_change_artsoure;
    }

    public Integer getShowup() {
        return showup == null ? 0 : showup;
    }

    public String getShowupMsg() {
        return showupMsg == null ? "" : showupMsg;
    }

    public void setArtlist(List<ArticleModel> artlist) {
        this.artlist = artlist;
    }

    public void setListData(String listData) {
        this.listData = listData;
    }

    public void setListDesc(String listDesc) {
        this.listDesc = listDesc;
    }

    public void setShow_change_artsoure(Integer show_change_artsoure) {
        this.show_change_artsoure = show_change_artsoure;
    }

    public void setShowup(Integer showup) {
        this.showup = showup;
    }

    public void setShowupMsg(String showupMsg) {
        this.showupMsg = showupMsg;
    }
}
