/*
 * Extends the Tencent SDK WebChromeClient without overriding anything, so every callback keeps the
 * SDK default.
 */
package com.selmeno.core.ui.shoutu;

import com.tencent.smtt.sdk.WebChromeClient;

public final class ChromeClient extends WebChromeClient {
}
