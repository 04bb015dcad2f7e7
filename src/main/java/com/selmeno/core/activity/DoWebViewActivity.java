/*
 * Hosts one in-app browser page whose address comes from the launching intent's loadUrl extra.
 * onCreateAfter binds the toolbar, then setupWebView configures the engine and calls loadPage,
 * which sends the request with signed and session headers. The page can call into the app through
 * the JavaScript bridge named android. The app answers the page by loading javascript: URLs when
 * event-bus events arrive. Registration on the bus at creation is paired with unregistration in
 * onDestroy, which runs before the web view is destroyed.
 */
package com.selmeno.core.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.model.event.EventBindGetWxCodeFail;
import com.selmeno.core.model.event.EventBindGetWxCodeSuc;
import com.selmeno.core.model.event.EventRefreshTxBind;
import com.selmeno.core.model.event.EventRefreshWeb;
import com.selmeno.core.net.AndroidJsUtils;
import com.selmeno.core.net.request.BaseRequestData;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkLogUtils;

import app.helper.AppConfig;
import app.helper.Navigator;
import app.helper.RequestSigner;
import app.helper.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoWebViewActivity extends BaseActivity implements View.OnClickListener {
    public WebView webView;
    public TextView titleView;
    /**
     * Starts as an empty string and is overwritten by the intent extra. It becomes null only when
     * that extra is absent.
     */
    public String targetUrl = "";
    public TextView menuText;
    public LinearLayout backLayout;
    public TextView withdrawMenuView;

    @Override
    public int onLayoutView() {
        return R.layout.activity_do_web_view;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        // Registration happens even when the activity finishes a few lines below, because
        // onDestroy still runs and unregisters.
        JkEventBus.get().registerEvent(this);

        Intent intent = getIntent();
        if (intent != null) {
            targetUrl = intent.getStringExtra("loadUrl");
            Log.e("info", "onCreateAfter: =========mLoadUrl=" + targetUrl);
        }
        // Only a missing extra stops the page here. An empty string, or the initial value kept
        // when there is no intent, passes through and is loaded.
        if (targetUrl == null) {
            finish();
            return;
        }

        backLayout = findViewById(R.id.ll_backLayout);
        menuText = findViewById(R.id.tv_tool_bar_menu2_text);

        backLayout.setVisibility(View.VISIBLE);
        menuText.setVisibility(View.VISIBLE);

        backLayout.setOnClickListener(this);
        menuText.setOnClickListener(this);

        titleView = findViewById(R.id.tv_tool_bar_title);
        webView = findViewById(R.id.do_web_view);
        // 如果是提现记录，添加自定义菜单
        if (targetUrl.contains("/withdraw/view")) {
            withdrawMenuView = findViewById(R.id.text_tool_bar_menu2);
            withdrawMenuView.setVisibility(View.VISIBLE);
            withdrawMenuView.setText("提现记录");
            withdrawMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.getInstance().openDoWebView(DoWebViewActivity.this, AppConfig.getWithdrawRecordUrl());
                }
            });
        }
        // Must run after webView is looked up, because setupWebView dereferences it at once.
        setupWebView();

    }


    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings webSettings;
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public Bitmap getDefaultVideoPoster() {
                // Falls back to the app logo when the engine supplies no poster. The super method
                // is called a second time to return its own poster.
                if (super.getDefaultVideoPoster() == null)
                    return BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
                else return super.getDefaultVideoPoster();
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Empty titles are skipped, so the toolbar keeps the last non-empty title the page
                // reported.
                if (!TextUtils.isEmpty(s)) {
                    DoWebViewActivity.getTitleView(DoWebViewActivity.this).setText("" + s);
                }
            }
        });

        // All three overrides delegate unchanged to the base client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });

        webSettings = webView.getSettings();

        // 赋予权限
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 禁用缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE removes any practical cap on the app cache. The cache, database and
        // geolocation stores go under private directories that getDir creates if they are absent.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The bridge is attached before loadPage, so the very first page load can already reach
        // window.android.
        webView.addJavascriptInterface(new AndroidJsUtils(this, this, false), "android");
        loadPage();
    }

    /**
     * Rebuilds the headers on every call, so a reload picks up the current user token. It is
     * called from setupWebView and from the refresh event.
     */
    public final void loadPage() {
        Map<String, String> extraHeaders = new HashMap<>();
        BaseRequestData baseRequestData = new BaseRequestData();
        // The signature is computed over a freshly built, unfilled BaseRequestData and sent as the
        // sppid header.
        String token = RequestSigner.signRequest(baseRequestData);
        extraHeaders.put("sppid", token);
        extraHeaders.put("token", UserManager.getInstance().getToken());
        extraHeaders.put("sysname", getString(R.string.string_sysname));
        webView.loadUrl(targetUrl, extraHeaders);
    }

    @Override
    public void onClick(View view) {
        // The menu text closes the page outright, while the back layout first walks back through
        // the web history and finishes only when there is nothing to go back to.
        if (view.getId() == R.id.tv_tool_bar_menu2_text) {
            finish();
        } else if (view.getId() == R.id.ll_backLayout) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else
                    finish();
            } else
                finish();

        }
    }

    /**
     * Static accessor that the anonymous chrome client uses to reach the toolbar title.
     */
    public static TextView getTitleView(DoWebViewActivity activity) {
        return activity.titleView;
    }

    // 转义后再拼进 JavaScript 单引号字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Order matters: backslashes are doubled first, otherwise the backslash added before each
        // quote would itself be doubled. For example it's becomes it\'s, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 销毁页面
     */
    @Override
    public void onDestroy() {
        JkEventBus.get().unRegisterEvent(this);
        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }


    /**
     * 绑定微信号失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBindWxCodeFail(EventBindGetWxCodeFail event) {
        if (webView != null) {
            // The failure message is escaped and passed as a single-quoted argument to the page's
            // wxAuthBindFai function.
            webView.loadUrl("javascript:wxAuthBindFai('" + escapeJs(event.getMsg()) + "')");
        }
    }

    /**
     * 绑定微信号事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBindWxCodeSuc(EventBindGetWxCodeSuc event) {
        if (webView != null) {
            String headerImg = event.getBindHeaderImg();
            String userName = event.getBindUserNick();
            // Both values are escaped separately and passed as two quoted arguments to the page's
            // wxAuthBindSuc function.
            webView.loadUrl("javascript:wxAuthBindSuc('" + escapeJs(headerImg) + "','" + escapeJs(userName) + "')");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventRefreshPage(EventRefreshWeb event) {
        JkLogUtils.i("TAG", "收到了刷新消息:" + event.getClazzName());
        // Matches on the fully qualified class name, not on an instance, so every registered
        // DoWebViewActivity reloads with fresh headers.
        if (event != null && getClass().getName().equals(event.getClazzName())) {
            loadPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(EventRefreshTxBind event) {
        if (webView != null) {
            // Asks the page to refresh itself through its refreshpage function. Unlike loadPage,
            // no new request headers are sent.
            webView.loadUrl("javascript:refreshpage()");
        }
    }
}
