package app.helper;

import com.google.gson.Gson;
import com.selmeno.core.net.request.BaseRequestData;
import com.zenreren.libcommon.utils.JkMD5Util;

/**
 * The "sppid" header: the MD5 hex of the request's JSON, the same JSON the callers send as the
 * body, so the server can tell that the body is the one that was signed.
 */
public class RequestSigner {

    public static String signRequest(BaseRequestData request) {
        return JkMD5Util.MD5Encode(new Gson().toJson(request), "UTF-8");
    }
}
