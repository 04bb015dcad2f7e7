package com.zenreren.libcommon

import android.annotation.SuppressLint
import android.app.Application

/**
 * 静态方法获取Application
 */
class AppGlobals {

    companion object {
        /**
         * Cached after the first non-null lookup. A null result is not cached, so the next call tries
         * again.
         */
        private var sApplication: Application? = null

        /**
         * 不安全的方法
         */
        @get:SuppressLint("PrivateApi", "DiscouragedPrivateApi")
        val application: Application
            get() {
                if (sApplication == null) {
                    // Reaches the current Application by reflection on a non-public framework
                    // class, so no Context is needed.
                    val currentApplication = Class.forName("android.app.ActivityThread")
                        .getDeclaredMethod("currentApplication")
                    sApplication = currentApplication.invoke(null) as Application?
                }
                // A null Application never returns normally from here.
                return sApplication!!
            }
    }
}
