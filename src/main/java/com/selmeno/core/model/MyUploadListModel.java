/*
 * Serializable pair of an ArticleModel list and a boolean refresh flag, both given in the
 * constructor and readable or replaceable later.
 */
package com.selmeno.core.model;

import java.io.Serializable;
import java.util.List;

public class MyUploadListModel implements Serializable {
    private List<ArticleModel> articleModelList;
    private boolean refresh;

    public MyUploadListModel(List<ArticleModel> articleModelList, boolean refresh) {
        // The list reference is stored as given, so later changes to the caller's list show
        // through getArticleModelList. Null is accepted.
        this.articleModelList = articleModelList;
        this.refresh = refresh;
    }

    public List<ArticleModel> getArticleModelList() {
        return articleModelList;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setArticleModelList(List<ArticleModel> articleModelList) {
        this.articleModelList = articleModelList;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so a null list prints as "null".
        return "MyUploadListModel{" +
                "articleModelList=" + articleModelList +
                ", refresh=" + refresh +
                '}';
    }
}
