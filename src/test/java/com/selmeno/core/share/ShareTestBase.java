/*
 * Base for the share tests: before each test it logs a user in against the test backend with a
 * direct HTTP call, so the app's user store holds that login, and then sets the backend's AES key
 * in the app config. installPackage() makes a package appear installed to the package manager.
 * nextWxRequest() rebuilds the SDK request from the extras of the next intent started into WeChat.
 */
package com.selmeno.core.share;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.selmeno.core.BackendTestBase;
import com.selmeno.core.net.request.PhoneLoginRequest;
import com.selmeno.core.net.response.UserLoginResponse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.helper.AesCrypto;
import app.helper.AppConfig;
import app.helper.RequestSigner;
import app.helper.UserManager;

/** A logged-in user, WeChat marked installed, and the requests the WeChat SDK sends out. */
public abstract class ShareTestBase extends BackendTestBase {
    protected String userId;

    @Before
    public void signIn() throws Exception {
        // The user is created first, with a phone number, password and nickname, so the login
        // below has an account to match.
        backend.addUser("13800000001", "abc123", "小明");
        PhoneLoginRequest req = new PhoneLoginRequest();
        req.setMobile("13800000001");
        // The password is encrypted with the default key, and the request is signed into the sppid
        // header, matching how the login request is built before it is sent as JSON.
        req.setPwd(AesCrypto.encryptWithDefaultKey("abc123"));
        byte[] body = new Gson().toJson(req).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection con = (HttpURLConnection) new URL(backend.url() + "/login/mobile").openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("sppid", RequestSigner.signRequest(req));
        try (OutputStream os = con.getOutputStream()) {
            os.write(body);
        }
        try (InputStream in = con.getInputStream()) {
            UserLoginResponse r = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), UserLoginResponse.class);
            // Saving the response lets the app's later requests carry this login, and the user id
            // is kept for the backend counters the tests check.
            UserManager.get().saveLoginResponse(r);
            userId = r.getUserid();
        }
        // The backend's key is set only after the login, so it applies to the requests the tests
        // go on to trigger.
        AppConfig.setAesKey(backend.aesKey());
    }

    /**
     * Registers a package with the given version code and an SDK version entry in its application
     * metadata; the share tests install WeChat this way, with 2000, before any share expected to
     * reach it.
     */
    protected static void installPackage(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.metaData = new android.os.Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The SendMessageToWX request the SDK handed to WeChat. */
    protected static SendMessageToWX.Req nextWxRequest() {
        // The request travels in the extras of the intent started into WeChat, so building a Req
        // from those extras reads back what was sent.
        return new SendMessageToWX.Req(nextStartedIn("com.tencent.mm").getExtras());
    }
}
