package app.helper.common.utils;

import com.selmeno.core.net.request.BaseRequestData;

import app.helper.RequestSigner;

public class SppidUtils {

    public static String getSppid(BaseRequestData request) {
        return RequestSigner.signRequest(request);
    }
}
