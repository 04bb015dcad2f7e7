package com.zenreren.libcommon;

import android.annotation.SuppressLint;
import android.app.Application;

import h.z.d.DefaultConstructorMarker;
import h.z.d.Intrinsics;

import java.lang.reflect.Method;

/**
 * 静态方法获取Application
 */
public final class AppGlobals {

    /**
     * Cached after the first non-null lookup. A null result is not cached, so the next call tries
     * again.
     */
    private static Application sApplication;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 不安全的方法
         */
        @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
        public final Application getApplication() {
            try {
                if (sApplication == null) {
                    // Reaches the current Application by reflection on a non-public framework
                    // class, so no Context is needed.
                    Class<?> clazzName = Class.forName("android.app.ActivityThread");
                    Method currentApplication = clazzName
                            .getDeclaredMethod("currentApplication");
                    sApplication = (Application) currentApplication.invoke(null);
                }
                Application application = sApplication;
                // A null Application never returns normally from here.
                if (application == null) {
                    Intrinsics.h();
                    throw null;
                }

                return application;
            } catch (Throwable throwable) {
                // Any reflection failure is rethrown as is, undeclared.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

    }

}
