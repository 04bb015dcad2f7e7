/*
 * Looks up the platform's status bar height dimension by name and returns its size in pixels, or 0
 * when the resource is missing or the lookup throws.
 */
package com.zenreren.libcommon.utils;

import com.zenreren.libcommon.AppGlobals;

/**
 * 状态栏工具类
 */

public class StatusBarUtils {

    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            int resourceId = AppGlobals.Companion.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
            // `getIdentifier` returns 0 when no such resource exists, which leaves the height at
            // 0.
            if (resourceId > 0) {
                // 根据资源ID获取响应的尺寸值
                statusBarHeight = AppGlobals.Companion.getApplication().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

}
