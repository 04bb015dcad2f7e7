// Stand-in for the Tencent X5 web core (com.tencent.tbs:tbssdk). The real SDK downloads its
// browser core from Tencent's outside servers and runs native code; this replacement hands every
// call on to Android's own android.webkit classes.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/** Browser-chrome callbacks of the X5 WebView; WebView adapts android.webkit's to these. */
public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    /** null: no poster of the engine's own. */
    public Bitmap getDefaultVideoPoster() {
        return null;
    }
}
