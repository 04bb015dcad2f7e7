// Stand-in for the Tencent X5 web core (com.tencent.tbs:tbssdk). The real SDK downloads its
// browser core from Tencent's outside servers and runs native code; this replacement hands every
// call on to Android's own android.webkit classes.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/** Page callbacks of the X5 WebView; WebView adapts android.webkit's callbacks to these. */
public class WebViewClient {
    /** false: the WebView loads the address itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** By default a page with a certificate error is not loaded. */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
