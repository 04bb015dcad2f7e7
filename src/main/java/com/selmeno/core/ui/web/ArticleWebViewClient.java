/*
 * WebView client that keeps the default handling of URL loading and page start and finish, and
 * refuses any page with a certificate error by cancelling its SSL error handler after the base
 * class runs.
 */
package com.selmeno.core.ui.web;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public final class ArticleWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        return super.shouldOverrideUrlLoading(webView, s);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        super.onReceivedSslError(webView, handler, sslError);
        // The handler is checked before cancel, so an error reported without one is passed over.
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
    }
}
