/*
 * Exercises the two tab fragments and the AndroidJsUtils bridge each registers under the name
 * "android". Each test hosts a fragment through the base class and reaches the platform WebView
 * under the X5 wrapper with page(). It then checks what was loaded or which Intent was started.
 * started() pops the next started intent, so successive asserts see each launch in turn, and null
 * means nothing was started since the last pop.
 */
package com.selmeno.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selmeno.core.BackendTestBase;
import com.selmeno.core.R;
import com.selmeno.core.fragment.DoWebViewFragment;
import com.selmeno.core.model.event.EventRebindWxData;
import com.selmeno.core.model.event.EventRefreshBottomBar;
import com.selmeno.core.net.AndroidJsUtils;
import com.selmeno.core.share.ui.ShareDialog;
import com.selmeno.core.ui.shoutu.ShouTuFragment;
import com.zenreren.libcommon.utils.JkEventBus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import app.helper.AesCrypto;
import app.helper.AppConfig;

public class WebPagesTest extends BackendTestBase {

    /** The android.webkit.WebView the X5 stand-in hands on to. */
    private static ShadowWebView page(com.tencent.smtt.sdk.WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getChildAt(0));
    }

    private static String started(FragmentActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() + " " + intent.getData()
                : intent.getComponent().getClassName().replace("com.selmeno.core.", "");
    }

    @Test
    public void shouTuTabLoadsItsPageAndReloadsOnSecondTap() {
        ShouTuFragment fragment = new ShouTuFragment();
        FragmentActivity activity = host(fragment).requireActivity();
        ShadowWebView page = page(fragment.webView);
        assertEquals(backend.url() + "/shoutu/view", page.getLastLoadedUrl());
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        assertFalse(headers.get("sppid").isEmpty());
        assertEquals(activity.getString(R.string.string_sysname), headers.get("sysname"));
        // Only the presence of the token key is required; its value is not checked.
        assertTrue(headers.containsKey("token"));
        assertTrue(page.getJavascriptInterface("android") instanceof AndroidJsUtils);
        // The toolbar title is read only after the main looper idles, so work posted there has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收徒赚钱", ((TextView) activity.findViewById(R.id.tv_tool_bar_title)).getText().toString());

        // Loading about:blank first makes a reload visible as a change back to the tab URL.
        fragment.webView.loadUrl("about:blank");
        // A bottom-bar event naming another fragment class must not reload this tab; only one
        // naming ShouTuFragment does.
        JkEventBus.get().postEvent(new EventRefreshBottomBar("com.selmeno.core.ui.mine.MineJavaFragment"));
        assertEquals("about:blank", page.getLastLoadedUrl());
        JkEventBus.get().postEvent(new EventRefreshBottomBar(ShouTuFragment.class.getName()));
        assertEquals(backend.url() + "/shoutu/view", page.getLastLoadedUrl());
    }

    @Test
    public void unitPriceTabLoadsItsPageAndTheBridgeRefreshesIt() {
        DoWebViewFragment fragment = new DoWebViewFragment();
        host(fragment);
        ShadowWebView page = page(fragment.webView);
        assertEquals(backend.url() + "/custom/unitprice/view", page.getLastLoadedUrl());
        assertFalse(page.getLastAdditionalHttpHeaders().get("sppid").isEmpty());

        fragment.webView.loadUrl("about:blank");
        ((AndroidJsUtils) page.getJavascriptInterface("android")).refreshPage();
        assertEquals(backend.url() + "/custom/unitprice/view", page.getLastLoadedUrl());
    }

    @Test
    public void tabPagesOpenOtherSitesInTheBrowserAndTheirOwnInPlace() {
        DoWebViewFragment unitPrice = host(new DoWebViewFragment());
        opensOtherSitesOutside(unitPrice.requireActivity(), unitPrice.webView);
        ShouTuFragment shouTu = host(new ShouTuFragment());
        opensOtherSitesOutside(shouTu.requireActivity(), shouTu.webView);
    }

    /**
     * Links to another host are claimed by the client (true) and opened with ACTION_VIEW; the
     * backend's own host is left to the WebView (false) and starts nothing.
     */
    private void opensOtherSitesOutside(FragmentActivity activity, com.tencent.smtt.sdk.WebView webView) {
        android.webkit.WebView view = (android.webkit.WebView) webView.getChildAt(0);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/a?b=1"));
        assertEquals(Intent.ACTION_VIEW + " https://example.com/a?b=1", started(activity));
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, backend.url() + "/sign/view"));
        assertNull(started(activity));
    }

    @Test
    public void bridgeOpensScreensPagesAndApps() {
        DoWebViewFragment fragment = new DoWebViewFragment();
        FragmentActivity activity = host(fragment).requireActivity();
        AndroidJsUtils js = (AndroidJsUtils) page(fragment.webView).getJavascriptInterface("android");
        String url = backend.url() + "/sign/view";

        js.checkBottomBar("main/tabs/zhuanfa");
        assertEquals("MainActivity", started(activity));
        // Neither an empty bottom-bar target nor an empty URL starts anything; one assertNull
        // covers both calls because started() would pop any intent either had queued.
        js.checkBottomBar("");
        js.toDoWebViewActivity("");
        assertNull(started(activity));
        js.toDoWebViewActivity(url);
        assertEquals("activity.DoWebViewActivity", started(activity));
        js.toFeedbackActivity();
        assertEquals("ui.feedback.FeedBackActivity", started(activity));
        js.toInvCodeImageActivity();
        assertEquals("activity.QRCodeInviteActivity", started(activity));
        js.toLogin();
        assertEquals("activity.LoginActivity", started(activity));
        js.toBindPhoneActivity("", "");
        assertEquals("activity.BindPhoneActivity", started(activity));
        js.openSystemBrowser(url);
        assertEquals(Intent.ACTION_VIEW + " " + url, started(activity));
        // A package that is not installed yields a toast rather than an intent.
        js.openAppByPkgName("com.example.none");
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
        // checkAppinstall answers with the strings "0" or "1", not a boolean.
        assertEquals("0", js.checkAppinstall("com.tencent.mm"));
        assertFalse(activity.isFinishing());
        // downloadApk ends in an install intent whose data is a content URI from the app's file
        // provider, with the package-archive MIME type.
        js.downloadApk(backend.url() + "/download/helper.apk");
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.selmeno.core.ykkd_file_provider", install.getData().getAuthority());

        // toWebDetailActivity starts DoWebViewActivity with the URL as "loadUrl" and, unlike the
        // calls above, finishes the host activity.
        js.toWebDetailActivity(url, 0, 0, "签到", "", "1");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, detail.getStringExtra("loadUrl"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeSharesAndBindsWeChat() throws Exception {
        DoWebViewFragment fragment = new DoWebViewFragment();
        host(fragment);
        AndroidJsUtils js = (AndroidJsUtils) page(fragment.webView).getJavascriptInterface("android");

        js.shareWithDialog("code1", "st", "邀请好友赚奖励");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // Without WeChat installed, binding only shows a toast; after installWeChat the same call
        // posts a sticky EventRebindWxData.
        js.toDoBindWXAuth("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        installWeChat();
        assertEquals("1", js.checkAppinstall("com.tencent.mm"));
        js.toDoBindWXAuth("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在启动微信...", ShadowToast.getTextOfLatestToast());
        // removeStickyEvent both checks that the event was posted and clears it, so the next check
        // sees only the next post.
        assertTrue(EventBus.getDefault().removeStickyEvent(EventRebindWxData.class) != null);
        // With the backend's AES key set, a hex-encrypted argument comes out in the event as the
        // plain id it was encrypted from.
        AppConfig.setAesKey(backend.aesKey());
        js.toDoBindWXAuth(AesCrypto.encryptToHex("wxa20d7fba0ea21873", backend.aesKey()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wxa20d7fba0ea21873", EventBus.getDefault().removeStickyEvent(EventRebindWxData.class).getWxId());

        // a share request that fails
        backend.stop();
        js.share("article", "wx_friend", "", "a1");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取分享数据失败"));
    }
}
