package com.selmeno.core.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.selmeno.core.BackendTestBase;
import com.selmeno.core.net.request.PhoneLoginRequest;
import com.selmeno.core.net.response.UserLoginResponse;
import com.selmeno.core.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.helper.AesCrypto;
import app.helper.RequestSigner;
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
        Map<String, String> headers = new HashMap<>();
        headers.put("sppid", RequestSigner.signRequest(request));
        Map<String, String> params = new HashMap<>();
        params.put("", new com.google.gson.Gson().toJson(request));
        JkHttpProcessor.getInstance().post(backend.url() + "/login/mobile", headers, params, new JkHttpCallback<UserLoginResponse>() {
            @Override
            public void onReqSuc(UserLoginResponse data) {
                UserManager.get().saveUserInfo(data);
            }

            @Override
            public void onReqFail(String reason) {
            }
        });
        waitFor(() -> !UserManager.get().getToken().isEmpty());
        return UserManager.get().getUserId();
    }

    void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** WeChat's answer to the SendAuth request, sent with the SDK's own channel to the app's answer activity. */
    void answerFromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "carjob_wx_login";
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
