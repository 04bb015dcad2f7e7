/*
 * Wraps a list of feedback summaries, each a FeedbackBean with title, time, status and id. getList
 * passes a null list through, while the bean getters substitute defaults.
 */
package com.selmeno.core.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedbackListResponse extends BaseResponseData implements Serializable {

    @SerializedName("list")
    private List<FeedbackBean> list;

    public List<FeedbackBean> getList() {
        return list;
    }

    public void setList(List<FeedbackBean> list) {
        this.list = list;
    }

    public static class FeedbackBean implements Serializable{
        @SerializedName("createtime")
        private String createtime;

        @SerializedName("fdstatus")
        private int fdstatus;

        @SerializedName("pid")
        private String pid;

        @SerializedName("title")
        private String title;

        public String getCreatetime() {
            return createtime == null ? "" : createtime;
        }

        public int getFdstatus() {
            return fdstatus;
        }

        public String getPid() {
            // A missing pid becomes the marker "-1" rather than null or "", so callers always
            // receive a non-null id and can test for "-1". For example, {"title":"x"} parses to
            // getPid() "-1" and getTitle() "x".
            return pid == null ? "-1" : pid;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setFdstatus(int fdstatus) {
            this.fdstatus = fdstatus;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
