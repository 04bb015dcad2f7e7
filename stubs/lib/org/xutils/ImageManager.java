// Stand-in for xUtils3 (org.xutils), which is not served on Maven Central. Written from the
// app's calls; its HTTP is handed on to OkHttp 3 and its image loading to Glide.
package org.xutils;

import android.widget.ImageView;

public interface ImageManager {
    void bind(ImageView view, String url);
}
