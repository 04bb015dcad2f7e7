/*
 * Drives DoWebViewActivity under Robolectric against the test backend. Launched with a "loadUrl"
 * extra, it must load that URL with "sppid" and "sysname" headers and take its toolbar title from
 * the page. It must also show a records menu that opens the withdraw history URL from AppConfig,
 * turn event-bus events into javascript: calls or a reload, and finish on back. Launched without
 * the extra, it finishes during setup.
 */
package com.selmeno.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selmeno.core.BackendTestBase;
import com.selmeno.core.R;
import com.selmeno.core.activity.DoWebViewActivity;
import com.selmeno.core.model.event.EventBindGetWxCodeFail;
import com.selmeno.core.model.event.EventBindGetWxCodeSuc;
import com.selmeno.core.model.event.EventRefreshTxBind;
import com.selmeno.core.model.event.EventRefreshWeb;
import com.zenreren.libcommon.utils.JkEventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import app.helper.AppConfig;

public class DoWebViewActivityTest extends BackendTestBase {

    @Test
    public void withdrawPageWithTitleRecordsMenuEventsAndBack() {
        String url = backend.url() + "/withdraw/view";
        // The records target is read from AppConfig, so it is set before the activity is built;
        // the click below must start an activity carrying exactly this URL.
        AppConfig.setWithdrawHistoryPageUrl(backend.url() + "/withdraw/records");
        DoWebViewActivity activity = Robolectric.buildActivity(DoWebViewActivity.class,
                new Intent().putExtra("loadUrl", url)).setup().get();
        // The activity's webView is a container whose first child is the platform WebView; its
        // Robolectric shadow records the last URL and headers passed to loadUrl.
        android.webkit.WebView inner = (android.webkit.WebView) activity.webView.getChildAt(0);
        ShadowWebView page = shadowOf(inner);
        assertEquals(url, page.getLastLoadedUrl());
        // The sppid value is not fixed by the test, so only that it is non-empty is checked, while
        // sysname must equal the app's string resource.
        assertFalse(page.getLastAdditionalHttpHeaders().get("sppid").isEmpty());
        assertEquals(activity.getString(R.string.string_sysname), page.getLastAdditionalHttpHeaders().get("sysname"));

        // No page really loads under Robolectric, so the title callback is fed by hand through the
        // shadow's chrome client.
        page.getWebChromeClient().onReceivedTitle(inner, "提现");
        assertEquals("提现", ((TextView) activity.findViewById(R.id.tv_tool_bar_title)).getText().toString());

        TextView records = activity.findViewById(R.id.text_tool_bar_menu2);
        assertEquals(View.VISIBLE, records.getVisibility());
        records.performClick();
        assertEquals(backend.url() + "/withdraw/records", shadowOf(activity).getNextStartedActivity().getStringExtra("loadUrl"));

        EventBindGetWxCodeSuc suc = new EventBindGetWxCodeSuc();
        suc.setBindHeaderImg("h.png");
        suc.setBindUserNick("小's");
        JkEventBus.get().postEvent(suc);
        // The apostrophe in the nick is escaped so the JavaScript string literal stays closed: the
        // nick 小's arrives as '小\'s'.
        assertEquals("javascript:wxAuthBindSuc('h.png','小\\'s')", page.getLastLoadedUrl());
        JkEventBus.get().postEvent(new EventBindGetWxCodeFail("授权失败"));
        assertEquals("javascript:wxAuthBindFai('授权失败')", page.getLastLoadedUrl());
        JkEventBus.get().postEvent(new EventRefreshTxBind());
        assertEquals("javascript:refreshpage()", page.getLastLoadedUrl());
        // A refresh event naming another class leaves the page alone, so the last load is still
        // refreshpage(); one naming DoWebViewActivity reloads the original URL.
        JkEventBus.get().postEvent(new EventRefreshWeb("com.selmeno.core.MainActivity"));
        assertEquals("javascript:refreshpage()", page.getLastLoadedUrl());
        JkEventBus.get().postEvent(new EventRefreshWeb(DoWebViewActivity.class.getName()));
        assertEquals(url, page.getLastLoadedUrl());

        activity.findViewById(R.id.ll_backLayout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAddressCloses() {
        // With no "loadUrl" extra the activity finishes during setup.
        DoWebViewActivity activity = Robolectric.buildActivity(DoWebViewActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
