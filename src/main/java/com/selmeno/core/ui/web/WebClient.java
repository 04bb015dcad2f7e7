/*
 * Extends the Tencent SDK WebViewClient without overriding anything, so every callback keeps the
 * SDK default.
 */
package com.selmeno.core.ui.web;

import com.tencent.smtt.sdk.WebViewClient;

public final class WebClient extends WebViewClient {
}
