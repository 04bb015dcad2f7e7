package app.helper;

import com.google.gson.Gson;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.BaseRequestData;
import com.zenreren.libcommon.utils.JkMD5Util;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import java.util.WeakHashMap;

/**
 * The "sppid" header: the MD5 hex of the request's JSON, the same JSON the callers send as the
 * body, so the server can tell that the body is the one that was signed.
 */
public class RequestSigner {

    public static String signRequest(BaseRequestData request) {
        return JkMD5Util.MD5Encode(new Gson().toJson(request), "UTF-8");
    }

    /** Posts the request as the JSON body, signed, to a path of the app's host. */
    public static void post(String path, BaseRequestData request, IJkHttpCallback callback) {
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", signRequest(request));
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", new Gson().toJson(request));
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + path, headers, params, callback);
    }
}
