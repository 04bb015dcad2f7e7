// Stand-in for the Tencent X5 web core (com.tencent.tbs:tbssdk). The real SDK downloads its
// browser core from Tencent's outside servers and runs native code; this replacement hands every
// call on to Android's own android.webkit classes.
package com.tencent.smtt.export.external.interfaces;

/** The app only hands the error on to WebViewClient's default, which does not read it. */
public interface SslError {
}
