/*
 * Opens the URL passed in the intent extra "url" in a WebView and closes at once when that extra
 * is missing or empty. The toolbar title follows the loaded page's title, and both the back area
 * and the close text finish the activity. Each request carries the same sppid/token/sysname
 * headers the shoutu fragment sends, and downloads are handed to an external browser through
 * Navigator.
 */
package com.selmeno.core.ui.web;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helper.Navigator;
import app.helper.RequestSigner;
import app.helper.UserManager;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.net.AndroidJsUtils;
import com.selmeno.core.net.request.BaseRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 异常跳转页面
 */
public final class ExceptionWebActivity extends BaseActivity implements View.OnClickListener {

    public WebView webView;
    public TextView titleView, closeView;
    public LinearLayout backLayout;

    /**
     * Starts as "" but becomes null when the intent has no "url" extra, so onCreateAfter checks
     * for both.
     */
    public String url = "";


    @Override
    public int onLayoutView() {
        return R.layout.activity_exception_web;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        if (getIntent() != null) url = getIntent().getStringExtra("url");
        backLayout = findViewById(R.id.ll_backLayout);
        closeView = findViewById(R.id.tv_tool_bar_menu2_text);
        titleView = findViewById(R.id.tv_tool_bar_title);
        webView = findViewById(R.id.exception_web);

        backLayout.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);

        backLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // setupWebView runs only for a non-null, non-empty URL; otherwise the activity finishes
        // without loading anything.
        if (url != null && !"".equals(url))
            setupWebView();
        else finish();
    }


    public final void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Updates on every received title, so navigation inside the page retitles the
                // toolbar.
                titleView.setText(title);
            }
        });
        // WebClient overrides nothing, so link handling is the SDK default.
        webView.setWebViewClient(new WebClient());
        // The lambda's url parameter shadows the field and is the download's address, not the page
        // URL. A failure to open the browser is printed and swallowed.
        webView.setDownloadListener((url, user_agent, content_disposition, mime_type, content_length) -> {
            try {
                Navigator.getInstance().openBrowser(ExceptionWebActivity.this, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAppCacheEnabled(true);// 启用或禁用Cache API
        settings.setDomStorageEnabled(true);// 启用或禁用DOM存储API
        settings.setJavaScriptEnabled(true);// 使用JavaScript
        settings.setGeolocationEnabled(true); // 启用地理定位
        settings.setAppCacheMaxSize(Long.MAX_VALUE);// 设置内置的缓存数据库的最大容量,Long.MAX_VALUE无限缓存
        // getDir is called on the activity itself, so these paths are never null, unlike the
        // fragment's context-dependent lookups.
        settings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());// 将缓存文件内部到应用包
        settings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.addJavascriptInterface(new AndroidJsUtils(this, this, false), "android");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sppid", RequestSigner.signRequest(new BaseRequestData()));
        map.put("token", UserManager.get().getUserToken()); // 用户token
        map.put("sysname", getString(R.string.string_sysname));
        // url is non-empty here because of the guard in onCreateAfter; the map supplies extra
        // request headers.
        webView.loadUrl(String.valueOf(url), map);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onClick(View view) {
        // Both toolbar controls simply finish; a null view or any other id does nothing.
        if (view != null && view.getId() == R.id.ll_backLayout)
            finish();
        else if (view != null && view.getId() == R.id.tv_tool_bar_menu2_text)
            finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            webView.destroy();
        }
    }
}
