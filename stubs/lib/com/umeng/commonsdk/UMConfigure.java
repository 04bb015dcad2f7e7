// Stand-in for the Umeng common SDK (com.umeng.umsdk:common). The real SDK sends analytics to
// Umeng's outside servers; this replacement accepts the same set-up calls and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
