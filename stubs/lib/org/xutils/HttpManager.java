// Stand-in for xUtils3 (org.xutils), which is not served on Maven Central. Written from the
// app's calls; its HTTP is handed on to OkHttp 3 and its image loading to Glide.
package org.xutils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/** Callbacks arrive on the Android main thread. */
public interface HttpManager {
    <T> void get(RequestParams params, Callback.CommonCallback<T> callback);

    <T> void post(RequestParams params, Callback.CommonCallback<T> callback);
}
