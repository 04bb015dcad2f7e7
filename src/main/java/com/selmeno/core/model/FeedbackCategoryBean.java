/*
 * Keeps one feedback category's id and title, both fixed at construction, beside a select flag
 * that setSelect can flip afterwards.
 */
package com.selmeno.core.model;

/**
 * A feedback category in the picker: its id, title and whether it is selected.
 */
public class FeedbackCategoryBean {
    private int id;
    private String title;
    private boolean select;

    public FeedbackCategoryBean(int id, String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The only field with a setter, so selection is the one thing that changes after construction.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Example: id 3, title "Ads", select false prints FeedbackCategoryBean{id=3, title='Ads',
     * select=false}; a null title prints as 'null'.
     */
    @Override
    public String toString() {
        return "FeedbackCategoryBean{id=" + id + ", title='" + title + "', select=" + select + '}';
    }
}
