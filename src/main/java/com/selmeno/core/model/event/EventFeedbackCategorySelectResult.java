/*
 * Passes a chosen category's id and title, both final, to whoever receives it. Unlike the other
 * event classes here, it is not Serializable.
 */
package com.selmeno.core.model.event;

/**
 * Description:选中的反馈问题分类
 */
public class EventFeedbackCategorySelectResult {
    private final int id;
    private final String title;

    public EventFeedbackCategorySelectResult(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
