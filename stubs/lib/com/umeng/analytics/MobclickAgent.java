// Stand-in for Umeng analytics (com.umeng.umsdk). The real SDK reports page views to Umeng's
// outside servers; this replacement accepts the same calls and reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
