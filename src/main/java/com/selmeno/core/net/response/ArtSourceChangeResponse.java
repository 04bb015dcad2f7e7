/*
 * Reports the article source, source name and type id that are in effect. Each getter replaces a
 * null with "" or 0, so callers never receive null from this class.
 */
package com.selmeno.core.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArtSourceChangeResponse extends BaseResponseData implements Serializable {

    /**
     * 当前最终使用的文章数据源
     */
    @SerializedName("nowArtSource")
    private String nowArtSource;

    /**
     * 当前最终使用的文章数据源名字
     */
    @SerializedName("nowArtSourceName")
    private String nowArtSourceName;

    /**
     * Being an Integer, an omitted typeid stays null in the field, but getNowTypeid returns 0 for
     * it. A real type id of 0 and a missing one therefore look the same to callers.
     */
    @SerializedName("nowTypeid")
    private Integer nowTypeid;

    public String getNowArtSource() {
        return nowArtSource == null ? "" : nowArtSource;
    }

    public String getNowArtSourceName() {
        return nowArtSourceName == null ? "" : nowArtSourceName;
    }

    public Integer getNowTypeid() {
        return nowTypeid == null ? 0 : nowTypeid;
    }

    public void setNowArtSource(String nowArtSource) {
        this.nowArtSource = nowArtSource;
    }

    public void setNowArtSourceName(String nowArtSourceName) {
        this.nowArtSourceName = nowArtSourceName;
    }

    public void setNowTypeid(Integer nowTypeid) {
        this.nowTypeid = nowTypeid;
    }
}
