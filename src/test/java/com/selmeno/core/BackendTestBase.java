package com.selmeno.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selmeno.backend.Backend;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.BaseRequestData;
import com.selmeno.core.net.request.UserLoginRequest;
import com.selmeno.core.net.response.UserLoginResponse;
import com.zenreren.libcommon.utils.JkSharedPreUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.helper.RequestSigner;
import app.helper.UserManager;

/**
 * Runs the app (MyApplication) in Robolectric against a fresh backend stand-in on a free loopback
 * port, pointed at through the preference AppUrl.getDomain reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    private static final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        backend.start();
        JkSharedPreUtils.setPreferenceString("sp_app_interface_domain", backend.url());
    }

    /** Also ends the screens a test hosted, as leaving them would: their fragments stop listening for events. */
    @After
    public void stopBackend() {
        hosts.forEach(ActivityController::close);
        hosts.clear();
        backend.stop();
    }

    /** Hosts a screen's fragment in an activity, which the test's end closes. */
    protected static <T extends Fragment> T host(T fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(controller);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Posts a request as the app does (JSON body under the empty key, sppid header: the request's
     * signature, or the one given) and waits for the answer.
     */
    protected static String post(String path, BaseRequestData request, String sppid) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sppid", sppid == null ? RequestSigner.signRequest(request) : sppid);
        Map<String, String> params = new HashMap<>();
        params.put("", new Gson().toJson(request));
        AtomicReference<String> answer = new AtomicReference<>();
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + path, headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                answer.set(response);
            }

            @Override
            public void onReqFailed(String reason) {
                throw new AssertionError(path + ": " + reason);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Logs the device in through /login/token, as the start does, and keeps the session. */
    protected static UserLoginResponse login() {
        UserLoginResponse answer = new Gson().fromJson(post(AppUrl.APP_LOGIN_URL, new UserLoginRequest(), null), UserLoginResponse.class);
        UserManager.getInstance().saveLoginResponse(answer);
        return answer;
    }

    /** Marks WeChat (com.tencent.mm) installed, signed with the certificate the WeChat SDK checks for. */
    protected static void installWeChat() throws ReflectiveOperationException {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The next started activity, waiting for it. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next started activity that matches, waiting for it (the main looper's clock runs on meanwhile). */
    protected static Intent nextStarted(java.util.function.Predicate<Intent> match) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // delayed steps too
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static Intent nextStartedIn(String pkg) {
        return nextStarted(i -> i.getComponent() != null && pkg.equals(i.getComponent().getPackageName()));
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads), or fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
