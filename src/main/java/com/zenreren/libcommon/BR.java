/*
 * Integer ids that data binding uses to name bindable properties, one constant for each name. _all
 * is 0; the rest run from 1 upward in alphabetical order.
 */
package com.zenreren.libcommon;

public class BR {
    /**
     * Id 0 stands for all properties at once rather than a single one.
     */
    public static final int _all = 0;

    public static final int articleModel = 1;

    public static final int feed_back_user_reply_data = 2;

    public static final int feed_back_user_reply_date = 3;

    public static final int feedbackBean = 4;

    public static final int feedback_date = 5;

    public static final int feedback_desc = 6;

    public static final int feedback_status = 7;

    public static final int kf_reply_data = 8;

    public static final int kf_reply_date = 9;

    public static final int mCategoryBean = 10;

    public static final int titleText = 11;
}
