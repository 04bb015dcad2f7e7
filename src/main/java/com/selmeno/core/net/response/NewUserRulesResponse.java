package com.selmeno.core.net.response;

import java.io.Serializable;

/**
 * Answer of /personalCenter/newUserRule: the new-user rules shown in a dialog when isShowRule is 1.
 */
public class NewUserRulesResponse extends BaseResponseData implements Serializable {
    private int isShowRule;
    private String contents;

    public int getIsShowRule() {
        return isShowRule;
    }

    public String getContents() {
        return contents;
    }

    public void setIsShowRule(int isShowRule) {
        this.isShowRule = isShowRule;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
