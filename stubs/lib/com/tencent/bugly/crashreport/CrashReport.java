// Stand-in for Bugly crash reporting (com.tencent.bugly:crashreport). The real SDK uploads crash
// reports to Tencent's outside servers and loads native code; this replacement uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setUserId(Context context, String userId) {
    }
}
