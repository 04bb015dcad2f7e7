// Stand-in for the Tencent X5 web core (com.tencent.tbs:tbssdk). The real SDK downloads its
// browser core from Tencent's outside servers and runs native code; this replacement hands every
// call on to Android's own android.webkit classes.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieSyncManager {
    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CookieSyncManager::createInstance() needs to be called before CookieSyncManager::getInstance()");
        }
        return instance;
    }

    /** Writes the cookies held in memory to storage. */
    public void sync() {
        CookieManager.getInstance().flush();
    }
}
