/*
 * Hosts a Tencent X5 WebView that loads the unit price page from the app host, sending a
 * signature, the user token and the system name with the request. onViewCreated finds the WebView
 * and calls initWebView, which sets the clients, the settings and the JavaScript bridge before the
 * first load. loadUnitPriceUrl runs again whenever an EventRefreshWeb arrives for the hosting
 * activity. The fragment stays registered on the event bus from onCreate until onDestroy, which
 * also destroys the WebView.
 */
package com.selmeno.core.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.selmeno.core.R;
import com.selmeno.core.model.event.EventRefreshWeb;
import com.selmeno.core.net.AndroidJsUtils;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.BaseRequestData;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkLogUtils;

import app.helper.Navigator;
import app.helper.RequestSigner;
import app.helper.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoWebViewFragment extends Fragment {

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {

            /** 全屏时视频加载时图形 **/
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Uses the app logo as the video poster when the base client supplies none.
                if (super.getDefaultVideoPoster() == null) {
                    return BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
                }

                return super.getDefaultVideoPoster();
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Navigator gets the URL first, and super is consulted only when
                // openOtherSiteInBrowser returns false. Returning true stops the WebView from
                // loading the URL itself.
                return Navigator.getInstance().openOtherSiteInBrowser(requireActivity(), url) || super.shouldOverrideUrlLoading(webView, url);
            }


            /**
             * web页面加载完成的回调
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                JkLogUtils.d("TAG", "onPageFinished ==> " + url);

            }

            /**
             * web页面开始加载的回调
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

        });
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // The app cache is given Long.MAX_VALUE as its size limit.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 returns app-private directories, creating them if they are absent,
        // for the cache, database and geolocation stores.
        settings.setAppCachePath(requireActivity().getDir("appcache", 0).getPath());
        settings.setDatabasePath(requireActivity().getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(requireActivity().getDir("geolocation", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //注入js方法
        webView.addJavascriptInterface(new AndroidJsUtils(requireContext(), requireActivity(),true), "android");

        // The page loads only after the JavaScript bridge object has been added under the name
        // "android", so scripts on this first load can reach it.
        loadUnitPriceUrl();
    }

    public final void loadUnitPriceUrl() {
        Map<String,String> params = new HashMap<>();

        BaseRequestData requestData = new BaseRequestData();
        // The sppid value is computed from a freshly created BaseRequestData. Together with token
        // and sysname, the map is sent as extra HTTP headers of the page request.
        String sppId = RequestSigner.signRequest(requestData);

        params.put("sppid", sppId);
        params.put("token", UserManager.getInstance().getToken());
        params.put("sysname", getString(R.string.string_sysname));

        String url = AppUrl.getHOST() + "/custom/unitprice/view";
        webView.loadUrl(url,params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy, so refresh events reach the
        // fragment for its whole lifetime, not just while its view exists.
        JkEventBus.get().registerEvent(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_do_web_view,container,false);
    }

    @Override
    public void onDestroy() {
        // webView is assigned only in onViewCreated, so it is null if the view was never created.
        if(webView != null){
            webView.destroy();
        }
        super.onDestroy();
        JkEventBus.get().unRegisterEvent(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.fragment_do_web);
        //初始化webview
        initWebView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventRefreshPage(EventRefreshWeb eventRefreshWeb) {
        JkLogUtils.i("TAG","收到了刷新消息:"+eventRefreshWeb.getClazzName());
       // Reloads only when the event names the hosting activity's class, so refresh events meant
       // for other screens are ignored.
       if(eventRefreshWeb != null && requireActivity().getClass().getName().equals(eventRefreshWeb.getClazzName())){
           loadUnitPriceUrl();
       }
    }
}
