package com.selmeno.core.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selmeno.core.BackendTestBase;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.BaseRequestData;
import com.selmeno.core.net.response.UserLoginResponse;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.helper.RequestSigner;
import app.helper.UserManager;

/** Signs the device in (the start's /login/token) and hosts a screen's fragment in an activity. */
public abstract class ArticleTestBase extends BackendTestBase {

    private static final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();

    protected String userId;

    /** Like waitFor, but lets the main looper's clock run on, so delayed posts (lazy loads) run too. */
    protected static void await(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
            return condition.getAsBoolean();
        });
    }

    protected void login() {
        // The stand-in preferences outlive a test: start without cached types or sources.
        app.helper.AppConfig.setCachedTypesJson("");
        app.helper.AppConfig.setSavedTypesJson("");
        app.helper.AppConfig.setArtSourceInfo("");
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

    /** Ends the screens a test hosted, as leaving them would: their fragments stop listening for events. */
    @After
    public void closeHosts() {
        hosts.forEach(ActivityController::close);
        hosts.clear();
    }

    protected static <T extends Fragment> T host(T fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(controller);
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    protected static void click(View view) {
        view.performClick();
    }

    /** Lays the screen out as a frame would, so pagers and lists create their pages and rows. */
    protected static void layout(Fragment fragment) {
        View root = fragment.requireActivity().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Posts a request of the app to the backend and waits for its answer. */
    protected static void post(String path, BaseRequestData request) {
        AtomicReference<String> answer = new AtomicReference<>();
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", RequestSigner.signRequest(request));
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", new Gson().toJson(request));
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + path, headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                answer.set(response);
            }

            @Override
            public void onReqFailed(String reason) {
                answer.set(reason);
            }
        });
        waitFor(() -> answer.get() != null);
    }

    /** Taps the row at an adapter position, as a finger on the laid-out list would. */
    protected static void tapRow(Fragment fragment, int listId, int position) {
        layout(fragment);
        RecyclerView list = fragment.requireView().findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The next screen started is the article's detail page, for this article. */
    protected static void assertOpensDetail(Fragment fragment, String artId) {
        Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals("com.selmeno.core.ui.web.WebDetailActivity", next.getComponent().getClassName());
        assertEquals(artId, next.getStringExtra("artId"));
        assertTrue(next.getStringExtra("ctxData").startsWith("art:" + artId + ":"));
        assertTrue(next.hasExtra("artTypeId") && next.hasExtra("artClassify") && next.hasExtra("requestId"));
    }

    /** The number of rows a list screen's RecyclerView shows. */
    protected static int rows(Fragment fragment, int listId) {
        RecyclerView list = fragment.requireView().findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
