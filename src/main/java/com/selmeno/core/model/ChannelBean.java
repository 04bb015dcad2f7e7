package com.selmeno.core.model;

import com.selmeno.core.net.response.ArticleTypeResponse;

/**
 * One channel in the channel manager: its article type and whether its delete mark shows.
 */
public class ChannelBean {
    private ArticleTypeResponse.TypesBean typeBean;
    private boolean showClose;

    public ArticleTypeResponse.TypesBean getTypeBean() {
        return typeBean;
    }

    public void setTypeBean(ArticleTypeResponse.TypesBean typeBean) {
        this.typeBean = typeBean;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
