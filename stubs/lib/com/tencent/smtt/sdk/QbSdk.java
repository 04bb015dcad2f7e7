// Stand-in for the Tencent X5 web core (com.tencent.tbs:tbssdk). The real SDK downloads its
// browser core from Tencent's outside servers and runs native code; this replacement hands every
// call on to Android's own android.webkit classes.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** @param isX5Core true when the X5 core loaded; false means the system WebView is used. */
        void onViewInitFinished(boolean isX5Core);
    }

    private QbSdk() {
    }

    /** There is no X5 core to load: the system WebView serves, so the view init reports false. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
