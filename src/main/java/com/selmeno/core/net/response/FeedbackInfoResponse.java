/*
 * Detail of one feedback thread: its title, creation time, status, image string and the replies
 * posted on it, each reply being a FeedbackReplyBean. String getters other than getPid map null to
 * "". pid and the replys list come back as null when absent, so code iterating replies must check
 * for null. The reply type repeats the outer createtime and images keys, and Gson binds each to
 * its own object without conflict.
 */
package com.selmeno.core.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedbackInfoResponse extends BaseResponseData implements Serializable {

    @SerializedName("createtime")
    private String createtime;

    @SerializedName("fdstatus")
    private int fdstatus;

    /**
     * Unlike FeedbackListResponse.FeedbackBean, whose getter substitutes "-1", this pid is
     * returned as stored, so a missing id reaches the caller as null.
     */
    @SerializedName("pid")
    private String pid;

    @SerializedName("title")
    private String title;

    @SerializedName("images")
    private String images;

    @SerializedName("replys")
    private List<FeedbackReplyBean> replys;

    public String getCreatetime() {
        return createtime == null ? "" : createtime;
    }

    public int getFdstatus() {
        return fdstatus;
    }

    public String getImages() {
        return images == null ? "" : images;
    }

    public String getPid() {
        return pid;
    }

    public List<FeedbackReplyBean> getReplys() {
        return replys;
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

    public void setImages(String images) {
        this.images = images;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setReplys(List<FeedbackReplyBean> replys) {
        this.replys = replys;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Both this class and the outer one are Serializable, which Java serialization needs in order
     * to write the replys elements along with the response.
     */
    public static class FeedbackReplyBean implements Serializable {
        @SerializedName("content")
        private String content;

        @SerializedName("contenttype")
        private int contenttype;

        @SerializedName("createtime")
        private String createtime;

        @SerializedName("images")
        private String images;

        public String getContent() {
            return content == null ? "" : content;
        }

        public int getContenttype() {
            return contenttype;
        }

        public String getCreatetime() {
            return createtime == null ? "" : createtime;
        }

        public String getImages() {
            return images == null ? "" : images;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContenttype(int contenttype) {
            this.contenttype = contenttype;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }
}
