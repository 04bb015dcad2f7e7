/*
 * Shows the 收徒赚钱 web page inside a fragment and reloads it on request. onCreate registers with the
 * event bus. onCreateView inflates the binding. onViewCreated takes the WebView and progress bar
 * from the binding, and setupWebView configures them and makes the first load. Each load goes
 * through loadPage, which requests HOST + "/shoutu/view" with signed request headers. A
 * main-thread EventRefreshBottomBar whose type matches this class name triggers another load.
 * onDestroy destroys the WebView and unregisters from the bus.
 */
package com.selmeno.core.ui.shoutu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helper.RequestSigner;
import app.helper.Navigator;
import app.helper.UserManager;

import cn.mivavio.dfw.databinding.FragmentShoutuBinding;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseFragment;
import com.selmeno.core.model.event.EventRefreshBottomBar;
import com.selmeno.core.net.AndroidJsUtils;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.BaseRequestData;
import com.zenreren.libcommon.utils.JkEventBus;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 收徒赚钱
 */
public final class ShouTuFragment extends BaseFragment {

    /**
     * Kotlin lazy: UserIdSupplier runs on the first getUserId call and the result is cached for
     * the fragment's lifetime, so a later account change is not reflected.
     */
    public final Lazy<String> userId = LazyKt.lazy(UserIdSupplier.INSTANCE);
    /**
     * Null until onCreateView runs; onViewCreated dereferences it.
     */
    public FragmentShoutuBinding binding;

    /**
     * Assigned only in onViewCreated, so it is null while events can already arrive after
     * onCreate.
     */
    public WebView webView;
    public ProgressBar progressBar;


    /**
     * Reloads only when the fragment is user-visible and the event type equals this class's fully
     * qualified name, e.g. "com.selmeno.core.ui.shoutu.ShouTuFragment".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void eventRefresh(EventRefreshBottomBar event){
        if (getUserVisibleHint()) {
            // Any exception from the comparison or from loadPage is swallowed here, including one
            // thrown when webView is still null.
            try {
                String className = getClass().getName();
                if(className.equals(event.getType()))
                    loadPage();
            } catch (Exception ignored) {
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Short-circuit: when Navigator handles the URL (returns true) the WebView does
                // not load it, and the default handling is consulted only when Navigator returns
                // false.
                return Navigator.getInstance().openOtherSiteInBrowser(requireActivity(), url) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden on finish and shown again on start, so the bar tracks each navigation,
                // not just the first load.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        });// 加上后本站页面不调用第三方浏览器，其他站点的链接交给浏览器
        webView.setWebChromeClient(new ChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAppCacheEnabled(true);// 启用或禁用Cache API
        settings.setDomStorageEnabled(true);// 启用或禁用DOM存储API
        settings.setJavaScriptEnabled(true);// 使用JavaScript
        settings.setGeolocationEnabled(true); // 启用地理定位
        settings.setAppCacheMaxSize(Long.MAX_VALUE);// 设置内置的缓存数据库的最大容量,Long.MAX_VALUE无限缓存
        // Each storage directory is resolved from getContext(), which is null when the fragment is
        // detached; the setter then receives a null path. Context.getDir creates the directory if
        // it is absent.
        Context context = getContext();
        File appCacheDir = context != null ? context.getDir("appcache", Context.MODE_PRIVATE) : null;
        settings.setAppCachePath(appCacheDir != null ? appCacheDir.getPath() : null);// 将缓存文件内部到应用包
        Context databaseContext = getContext();
        File databaseDir = databaseContext != null ? databaseContext.getDir("databases", Context.MODE_PRIVATE) : null;
        settings.setDatabasePath(databaseDir != null ? databaseDir.getPath() : null);
        Context geolocationContext = getContext();
        File geolocationDir = geolocationContext != null ? geolocationContext.getDir("geolocation", Context.MODE_PRIVATE) : null;
        settings.setGeolocationDatabasePath(geolocationDir != null ? geolocationDir.getPath() : null);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Exposed to page scripts under the name "android"; this screen passes true as the third
        // argument, where ExceptionWebActivity passes false.
        webView.addJavascriptInterface(new AndroidJsUtils(getContext(), getActivity(), true), "android");
        // Called last so the clients, settings and JS interface are in place before the first
        // request.
        loadPage();
    }

    public final void loadPage() {
        // The values below go to loadUrl as extra HTTP headers for this request; LinkedHashMap
        // keeps the insertion order sppid, token, sysname.
        Map<String, String> map = new LinkedHashMap<>();
        // sppid is a signature computed over a freshly built BaseRequestData on every load.
        map.put("sppid", RequestSigner.signRequest(new BaseRequestData()));
        map.put("token", UserManager.get().getUserToken()); // 用户token
        map.put("sysname", getString(R.string.string_sysname));
        webView.loadUrl(AppUrl.getHOST() + "/shoutu/view", map);
        // createInstance must run before getInstance; sync then flushes cookies set by the page.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so delivery spans the whole
        // fragment lifetime, including before the view exists.
        JkEventBus.get().registerEvent(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShoutuBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where the view was never created, leaving webView unassigned.
        if (null != webView) {
            webView.destroy();
        }
        JkEventBus.get().unRegisterEvent(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setTitle("收徒赚钱");
        webView = binding.shoutuWebView;
        progressBar = binding.shoutuProgressBar;
        setupWebView();
    }

    public final String getUserId() {
        return userId.getValue();
    }

    /**
     * Singleton Function0 handed to LazyKt.lazy; super(0) declares its arity of zero.
     */
    public static final class UserIdSupplier extends Lambda<String> implements Function0<String> {

        @NotNull
        public static final UserIdSupplier INSTANCE = new UserIdSupplier();

        @Override
        public final String invoke() {
            return UserManager.get().getUserId();
        }

        public UserIdSupplier() {
            super(0);
        }
    }
}
