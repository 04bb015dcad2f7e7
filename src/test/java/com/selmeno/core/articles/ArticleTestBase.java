package com.selmeno.core.articles;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selmeno.core.BackendTestBase;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.BaseRequestData;
import com.selmeno.core.net.response.UserLoginResponse;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.robolectric.Robolectric;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.helper.RequestSigner;
import app.helper.UserManager;

/** Signs the device in (the start's /login/token) and hosts a screen's fragment in an activity. */
public abstract class ArticleTestBase extends BackendTestBase {

    protected String userId;

    protected void login() {
        AtomicReference<UserLoginResponse> answer = new AtomicReference<>();
        BaseRequestData request = new BaseRequestData();
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", RequestSigner.signRequest(request));
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", new Gson().toJson(request));
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_LOGIN_URL, headers, params,
                new JkHttpCallback<UserLoginResponse>() {
                    @Override
                    public void onReqSuc(UserLoginResponse data) {
                        answer.set(data);
                    }

                    @Override
                    public void onReqFail(String reason) {
                    }
                });
        waitFor(() -> answer.get() != null);
        UserManager.getInstance().saveLoginResponse(answer.get());
        userId = answer.get().getUserid();
    }

    protected static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    protected static void click(View view) {
        view.performClick();
    }
}
