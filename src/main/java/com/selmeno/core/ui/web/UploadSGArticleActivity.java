/*
 * Opens Sogou's WeChat search in an X5 WebView and lets the user pick a WeChat article from it.
 * Each received page title drives the flow: a Sogou wap URL is reported to the server through a
 * signed POST, and the pick button is shown only while the page is on mp.weixin.qq.com. Pressing
 * the button posts that article URL on the event bus and closes the screen. Views must be bound
 * before setupWebView runs, since its callbacks write to the button and the title.
 */
package com.selmeno.core.ui.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.model.event.EventSGWxArtUrl;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.EventUploadSgWxUrlRequest;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.log.LogKt;
import app.helper.AppConfig;
import app.helper.RequestSigner;

import java.io.File;
import java.util.WeakHashMap;

public final class UploadSGArticleActivity extends BaseActivity {

    public LinearLayout mBackLayout;
    public TextView tv_tool_bar_title;
    public WebView mWebView;
    public MaterialButton mButton;

    @Override
    public int onLayoutView() {
        return R.layout.activity_sg_article;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        mBackLayout = findViewById(R.id.ll_backLayout);
        tv_tool_bar_title = findViewById(R.id.tv_tool_bar_title);
        mWebView = findViewById(R.id.sg_wx_art_web_view);
        mButton = findViewById(R.id.sg_wx_art_cj_btn);
        mBackLayout.setVisibility(View.VISIBLE);
        mBackLayout.setOnClickListener(v -> finish());

        // Runs after every findViewById lookup because the chrome client it installs uses mButton
        // and tv_tool_bar_title, and the load it starts can fire those callbacks.
        setupWebView();

        mButton.setOnClickListener(v -> {
            // The URL is read again at click time, as the page may have moved on since the button
            // was shown; an empty URL makes the click do nothing.
            String url = mWebView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Both schemes are accepted, and the prefix ends with a slash, so a host that only
                // begins with mp.weixin.qq.com does not match.
                if (url.startsWith("https://mp.weixin.qq.com/") || url.startsWith("http://mp.weixin.qq.com/")) {
                    JkEventBus.get().postEvent(new EventSGWxArtUrl(url));
                    finish();
                } else {
                    JkToastUtils.showCenterToast("暂不支持的url");
                }
            }
        });
    }


    public final void setupWebView() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Falls back to the app logo when the engine gives no default poster; otherwise
                // the base method is called again.
                if (super.getDefaultVideoPoster() == null) {
                    return BitmapFactory.decodeResource(UploadSGArticleActivity.this.getResources(), R.mipmap.app_logo);
                } else {
                    return super.getDefaultVideoPoster();
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // An empty title skips the whole update, so neither the upload, the button nor the
                // toolbar title changes for that callback.
                if (!TextUtils.isEmpty(s)) {
                    String url = webView.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        JkLogUtils.d("TAG", "url = " + url);

                        // Every title callback on a Sogou wap page starts an upload, so a page
                        // that reports its title more than once is uploaded more than once.
                        if (url.startsWith("https://weixin.sogou.com/weixinwap") || url.startsWith("http://weixin.sogou.com/weixinwap")) {
                            // 上传搜狗地址
                            uploadSgUrl(url);
                        }

                        // Any other page hides the button, so it tracks whichever page last
                        // reported a title.
                        if (url.startsWith("https://mp.weixin.qq.com/") || url.startsWith("http://mp.weixin.qq.com/")) {
                            mButton.setVisibility(View.VISIBLE);
                        } else {
                            mButton.setVisibility(View.GONE);
                        }
                    }
                    tv_tool_bar_title.setText(s + "");
                }
            }
        });
        mWebView.setWebViewClient(new ArticleWebViewClient());
        final WebSettings mWebSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则web view定必须设置为支持Javascript
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        File appCacheDir = this.getDir("appcache", MODE_PRIVATE);
        mWebSettings.setAppCachePath(appCacheDir.getPath());

        File databases = this.getDir("databases", MODE_PRIVATE);
        mWebSettings.setDatabasePath(databases.getPath());

        File geolocationDatabasePath = this.getDir("geolocation", MODE_PRIVATE);
        mWebSettings.setGeolocationDatabasePath(geolocationDatabasePath.getPath());

        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // The first page is loaded only after both clients and all settings are in place, so its
        // callbacks reach the handlers above.
        mWebView.loadUrl("https://weixin.sogou.com/");
    }

    /**
     * 上传临时的sg地址
     *
     * @param url 地址
     */
    public final void uploadSgUrl(String url) {
        // The URL is encoded once and that result is encoded again, so the request carries the
        // doubly encoded form.
        String searchArtUrl = AppConfig.encode(url);
        searchArtUrl = AppConfig.encode(searchArtUrl);

        String body;
        String sppid;
        // 上报数据
        EventUploadSgWxUrlRequest urlRequest = new EventUploadSgWxUrlRequest(searchArtUrl);
        JsonConvertImpl<EventUploadSgWxUrlRequest> requestConvert = new JsonConvertImpl<>();
        body = requestConvert.toJson(urlRequest);
        // The signature is computed from the request object and sent as the sppid header next to
        // the JSON body.
        sppid = RequestSigner.signRequest(urlRequest);

        WeakHashMap<String, String> heads = new WeakHashMap<>();
        heads.put("sppid", sppid);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", body);
        JkHttpProcessor.getInstance().post(
                AppUrl.getHOST() + "/event/log",
                heads,
                params,
                new JkHttpCallback<String>() {
                    @Override
                    public void onReqSuc(@NonNull String data) {
                        // Success is only logged and failure is ignored, so the screen behaves the
                        // same whether or not the upload reached the server.
                        LogKt.logDebugActivity(UploadSGArticleActivity.this, "TAG", "上报结果: " + data);
                    }

                    @Override
                    public void onReqFail(String err) {
                    }
                }
        );
    }

}
