// Stand-in for xUtils3 (org.xutils), which is not served on Maven Central. Written from the
// app's calls; its HTTP is handed on to OkHttp 3 and its image loading to Glide.
package org.xutils;

import android.app.Application;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.xutils.http.HttpManagerImpl;

public final class x {
    private x() {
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

        /** Nothing here needs the application. */
        public static void init(Application application) {
        }

        /** The app passes false; there is no debug logging. */
        public static void setDebug(boolean isDebug) {
        }
    }
}
