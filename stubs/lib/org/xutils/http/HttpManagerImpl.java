// Stand-in for xUtils3 (org.xutils), which is not served on Maven Central. Written from the
// app's calls; its HTTP is handed on to OkHttp 3 and its image loading to Glide.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.xutils.HttpManager;
import org.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs each request with OkHttp on a background thread and delivers the callbacks on the Android
 * main thread. A request with a save path gives a File (the body written there, with onLoading
 * progress; the app's callback is then a ProgressCallback<File>), any other the response text.
 */
public final class HttpManagerImpl implements HttpManager {
    public static final HttpManagerImpl INSTANCE = new HttpManagerImpl();

    private static final MediaType DEFAULT_BODY_TYPE = MediaType.parse("application/json;charset=utf-8");

    private final OkHttpClient baseClient = new OkHttpClient();
    /**
     * Requests run on an unbounded cached pool, so any number run at once; xUtils runs its HTTP
     * tasks on a pool limited to five threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils-http");
        t.setDaemon(true);
        return t;
    });
    private Handler mainHandler;

    private HttpManagerImpl() {
    }

    /**
     * Nothing is returned here, so a request cannot be cancelled and onCancelled is never called;
     * xUtils returns a Callback.Cancelable from get and post.
     */
    @Override
    public <T> void get(RequestParams params, Callback.CommonCallback<T> callback) {
        request("GET", params, callback);
    }

    @Override
    public <T> void post(RequestParams params, Callback.CommonCallback<T> callback) {
        request("POST", params, callback);
    }

    private synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private <T> void request(final String method, final RequestParams params, final Callback.CommonCallback<T> callback) {
        final Callback.ProgressCallback<T> progress =
                callback instanceof Callback.ProgressCallback ? (Callback.ProgressCallback<T>) callback : null;
        if (progress != null) {
            main().post(progress::onWaiting);
        }
        executor.execute(() -> {
            if (progress != null) {
                main().post(progress::onStarted);
            }
            try {
                Object result;
                if (params.saveFilePath != null) {
                    result = download(method, params, progress);
                } else {
                    try (Response response = client(params).newCall(build(method, params, 0)).execute()) {
                        check(response);
                        ResponseBody body = response.body();
                        result = body == null ? "" : body.string();
                    }
                }
                deliverSuccess(callback, result);
            } catch (Throwable t) {
                deliverError(callback, t);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliverSuccess(final Callback.CommonCallback<T> callback, final Object result) {
        main().post(() -> {
            try {
                callback.onSuccess((T) result);
            } catch (Throwable t) {
                callback.onError(t, true);
            } finally {
                callback.onFinished();
            }
        });
    }

    private void deliverError(final Callback.CommonCallback<?> callback, final Throwable error) {
        main().post(() -> {
            try {
                callback.onError(error, false);
            } finally {
                callback.onFinished();
            }
        });
    }

    private OkHttpClient client(RequestParams params) {
        return baseClient.newBuilder()
                .connectTimeout(params.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(params.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(params.readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    private static void check(Response response) throws IOException {
        if (!response.isSuccessful()) {
            // A failed status reaches onError as a plain IOException, with the code only in its
            // message; xUtils gives an HttpException whose code can be read.
            throw new IOException("HTTP " + response.code() + " " + response.message() + " (" + response.request().url() + ")");
        }
    }

    /** @param rangeStart when above 0, asks for the body from this byte on. */
    private static Request build(String method, RequestParams params, long rangeStart) {
        HttpUrl parsed = HttpUrl.parse(params.uri);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + params.uri);
        }
        HttpUrl.Builder url = parsed.newBuilder();
        for (RequestParams.Param p : params.queryParams) {
            url.addQueryParameter(p.name, p.value);
        }
        Request.Builder builder = new Request.Builder();
        for (RequestParams.Param h : params.headers) {
            builder.addHeader(h.name, h.value);
        }
        if (rangeStart > 0) {
            builder.header("Range", "bytes=" + rangeStart + "-");
        }
        RequestBody body = null;
        if ("GET".equals(method)) {
            // A GET has no body: its form fields travel in the query string.
            for (RequestParams.Param p : params.bodyParams) {
                url.addQueryParameter(p.name, p.value);
            }
        } else if (params.bodyContent != null) {
            MediaType type = params.bodyContentType != null ? MediaType.parse(params.bodyContentType) : null;
            body = RequestBody.create(type != null ? type : DEFAULT_BODY_TYPE, params.bodyContent);
            // The text body takes the place of the form: any form fields go in the query string.
            for (RequestParams.Param p : params.bodyParams) {
                url.addQueryParameter(p.name, p.value);
            }
        } else if (!params.fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (RequestParams.Param p : params.bodyParams) {
                multipart.addFormDataPart(p.name, p.value);
            }
            for (RequestParams.FileParam f : params.fileParams) {
                MediaType type = f.contentType != null ? MediaType.parse(f.contentType) : null;
                multipart.addFormDataPart(f.name, f.file.getName(),
                        RequestBody.create(type != null ? type : MediaType.parse("application/octet-stream"), f.file));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (RequestParams.Param p : params.bodyParams) {
                form.add(p.name, p.value);
            }
            body = form.build();
        }
        return builder.url(url.build()).method(method, body).build();
    }

    /** Writes the response body to the save path and returns the file. */
    private static File download(String method, RequestParams params, final Callback.ProgressCallback<?> progress)
            throws IOException {
        File target = new File(params.saveFilePath);
        File dir = target.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long have = params.autoResume && target.isFile() ? target.length() : 0;
        try (Response response = INSTANCE.client(params).newCall(build(method, params, have)).execute()) {
            check(response);
            boolean append = have > 0 && response.code() == 206;
            if (!append) {
                have = 0;
            }
            ResponseBody body = response.body();
            long length = body == null ? -1 : body.contentLength();
            final long total = length < 0 ? -1 : have + length;
            long current = have;
            long lastReport = 0;
            long reported = -1;
            try (InputStream in = body == null ? null : body.byteStream();
                 OutputStream out = new FileOutputStream(target, append)) {
                if (in != null) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        current += n;
                        long now = SystemClock.uptimeMillis();
                        // Progress is posted at most once every 100 ms here; by default xUtils
                        // spaces onLoading calls at least 300 ms apart.
                        if (progress != null && now - lastReport >= 100) {
                            lastReport = now;
                            reported = current;
                            final long c = current;
                            INSTANCE.main().post(() -> progress.onLoading(total, c, false));
                        }
                    }
                }
            }
            if (progress != null && reported != current) {
                final long c = current;
                INSTANCE.main().post(() -> progress.onLoading(total < 0 ? c : total, c, false));
            }
            return target;
        }
    }
}
