// Stand-in for xUtils3 (org.xutils), which is not served on Maven Central. Written from the
// app's calls; its HTTP is handed on to OkHttp 3 and its image loading to Glide.
package org.xutils;

import android.app.Application;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.xutils.http.HttpManagerImpl;

public final class x {
    private static Application app;
    private static boolean debug;

    private x() {
    }

    public static Application app() {
        return app;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static HttpManager http() {
        return HttpManagerImpl.INSTANCE;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    private static final ImageManager IMAGE = new ImageManager() {
        @Override
        public void bind(ImageView view, String url) {
            Glide.with(view).load(url).into(view);
        }
    };

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
