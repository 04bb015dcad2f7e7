/*
 * Carries one feedback entry. The constructor sets the parent id, title, content and image names
 * together, while the type value and position keep their defaults until their setters are called.
 */
package com.selmeno.core.net.request;

/**
 * 反馈 请求类
 */
public class FeedbackAddRequest extends BaseRequestData {
    /**
     * An int, so it is 0 until setTypevalue is called; the constructor does not take it.
     */
    private int typevalue;
    /**
     * Starts as "config"; the constructor leaves it unchanged.
     */
    private String postion = "config";
    private String pid;
    private String title;
    private String content;
    /**
     * Kept as a single string; this class neither splits nor checks it.
     */
    private String images;//图片名称 一 个逗号


    public FeedbackAddRequest(String pid, String title, String content, String images) {
        this.pid = pid;
        this.title = title;
        this.content = content;
        this.images = images;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getPid() {
        return pid;
    }

    public String getPostion() {
        return postion;
    }

    public String getTitle() {
        return title;
    }

    public int getTypevalue() {
        return typevalue;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypevalue(int typevalue) {
        this.typevalue = typevalue;
    }
}
