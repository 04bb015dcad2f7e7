package com.selmeno.core.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeno.core.BackendTestBase;
import com.selmeno.core.net.request.PhoneLoginRequest;
import com.selmeno.core.net.response.UserLoginResponse;
import com.selmeno.core.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.helper.AesCrypto;
import app.helper.UserManager;

/** Sign-in of the seeded phone user, WeChat's part, and view helpers for the account screens. */
public abstract class AccountTestBase extends BackendTestBase {

    static final String PHONE = "13800138000";
    final Application app = RuntimeEnvironment.getApplication();

    /** Signs the seeded user in as the app's phone login does, keeping the session in UserManager. */
    String signIn() throws Exception {
        UserManager.get().clear();
        PhoneLoginRequest request = new PhoneLoginRequest();
        request.setMobile(PHONE);
        request.setPwd(AesCrypto.encryptWithDefaultKey("abc123"));
        UserManager.get().saveUserInfo(new Gson().fromJson(post("/login/mobile", request, null), UserLoginResponse.class));
        waitFor(() -> !UserManager.get().getToken().isEmpty());
        return UserManager.get().getUserId();
    }

    /** The SendAuth request that the WeChat SDK sent out to WeChat's entry activity. */
    SendAuth.Req requestToWeChat() {
        return new SendAuth.Req(nextStartedIn("com.tencent.mm").getExtras());
    }

    /** WeChat's answer to that request, sent with the SDK's own channel to the app's answer activity. */
    void answerFromWeChat(SendAuth.Req request, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = request.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        shadowOf(app).clearNextStartedActivities();
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /** The started screen replaces the whole back stack: CLEAR_TASK takes effect only with NEW_TASK. */
    static Intent clearingTask(Intent started) {
        int both = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(both, started.getFlags() & both);
        return started;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\", last: " + toast());
        }
    }
}
