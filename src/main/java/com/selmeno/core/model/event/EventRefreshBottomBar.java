package com.selmeno.core.model.event;

/**
 * Description:底部导航的tab被再次点击,通知对应页面刷新(type为页面的类名)
 */
public class EventRefreshBottomBar {
    private final String type;

    public EventRefreshBottomBar(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
