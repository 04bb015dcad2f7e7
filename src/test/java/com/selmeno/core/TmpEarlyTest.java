package com.selmeno.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selmeno.core.activity.MineInfoActivity;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.UserLoginRequest;
import com.selmeno.core.net.response.UserLoginResponse;
import com.selmeno.core.ui.mine.MineJavaFragment;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.helper.RequestSigner;
import app.helper.UserManager;

public class TmpEarlyTest extends BackendTestBase {
    static UserLoginResponse login() {
        UserLoginRequest request = new UserLoginRequest();
        Map<String, String> head = new HashMap<>();
        head.put("sppid", RequestSigner.signRequest(request));
        Map<String, String> body = new HashMap<>();
        body.put("", new Gson().toJson(request));
        AtomicReference<UserLoginResponse> answer = new AtomicReference<>();
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/login/token", head, body, new JkHttpCallback<UserLoginResponse>() {
            @Override public void onReqSuc(UserLoginResponse data) { answer.set(data); }
            @Override public void onReqFail(String reason) { System.out.println("FAIL " + reason); }
        });
        waitFor(() -> answer.get() != null);
        UserManager.getInstance().saveLoginResponse(answer.get());
        return answer.get();
    }

    @Test
    public void profile() {
        login();
        UserManager.getInstance().saveMobile("13812345678");
        MineInfoActivity a = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        assertEquals("138****5678", ((TextView) a.findViewById(R.id.tv_userPhone)).getText().toString());
        a.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(UserManager.getInstance().getUserCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void mine() {
        login();
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineJavaFragment f = new MineJavaFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> f.info != null);
        assertEquals("我的ID：" + UserManager.getInstance().getUserCode(), f.userCode.getText().toString());
        assertEquals(View.VISIBLE, f.bannerLayout.getVisibility());
        assertEquals(4, f.recyclerView.getAdapter().getItemCount());
    }
}
