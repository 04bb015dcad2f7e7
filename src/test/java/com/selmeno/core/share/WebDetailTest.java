/*
 * Tests the article detail screen. open() starts it the way the navigator does from a list screen,
 * then builds the detail from the intent that was started. The layout's WebView wraps a platform
 * WebView as child 0, so page() reaches that view's shadow to read the loaded address and headers.
 * The tests cover loading and the collect toggle, the four-button share strip, a download prompt
 * with a null button, a missing id, recreation with the view model, and a failed request.
 */
package com.selmeno.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.selmeno.core.R;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.net.response.GuideDownloadAppPropBean;
import com.selmeno.core.ui.web.WebDetailActivity;
import com.selmeno.core.ui.web.WebDetailViewModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import app.dialog.NoSharePackageDialog;
import app.helper.Navigator;

/** J26: the article detail page, its collect icon and its share strip (J27 from the strip). */
public class WebDetailTest extends ShareTestBase {
    private String artId;

    @Before
    public void setUp() throws Exception {
        artId = backend.addArticle(1, "春天的故事");
    }

    private ActivityController<WebDetailActivity> open() {
        Activity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The navigator starts the detail from the list screen, and the intent taken with
        // nextStarted carries the article id into the screen built next.
        Navigator.getInstance().openWebDetail(list, artId, 1, 2, "r1", "");
        return Robolectric.buildActivity(WebDetailActivity.class, nextStarted(i -> true)).setup();
    }

    private static ShadowWebView page(Activity a) {
        return shadowOf((android.webkit.WebView) ((WebView) a.findViewById(R.id.web_detail_content)).getChildAt(0));
    }

    private static int iconRes(ImageView v) {
        // Reads which resource the drawable was created from, so the collect state can be compared
        // with the two mipmap ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailLoadsThePageAndTheCollectIconToggles() {
        WebDetailActivity a = open().get();
        waitFor(() -> page(a).getLastLoadedUrl() != null);
        // The page is loaded from the backend's article page address, with the signing, token and
        // system headers attached.
        assertEquals(backend.url() + "/article/page/" + artId, page(a).getLastLoadedUrl());
        Map<String, String> headers = page(a).getLastAdditionalHttpHeaders();
        assertTrue(headers.containsKey("sppid") && headers.containsKey("token") && headers.containsKey("sysname"));
        assertEquals(4, ((LinearLayout) a.findViewById(R.id.web_detail_share_layout)).getChildCount());
        ImageView collect = a.findViewById(R.id.image_tool_bar_menu2);
        assertEquals(R.mipmap.icon_collect_no, iconRes(collect));
        // Each tap toggles the collect state on the backend, and the icon only changes once the
        // answer arrives, hence the waits.
        collect.performClick();
        waitFor(() -> iconRes(collect) == R.mipmap.icon_collect_yes);
        assertTrue(backend.isCollected(userId, artId));
        collect.performClick();
        waitFor(() -> iconRes(collect) == R.mipmap.icon_collect_no);
    }

    @Test
    public void stripShareGoesToWeChatThenTellsThatNoSharePackageIsInstalled() {
        installPackage("com.tencent.mm", 2000);
        ActivityController<WebDetailActivity> c = open();
        LinearLayout strip = c.get().findViewById(R.id.web_detail_share_layout);
        waitFor(() -> strip.getChildCount() == 4);
        strip.getChildAt(0).performClick();
        SendMessageToWX.Req req = nextWxRequest();
        assertEquals("春天的故事", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith(backend.url() + "/s/"));
        // Pausing and resuming after the share, as when coming back from WeChat, must bring up the
        // dialog saying no share package is installed.
        c.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoSharePackageDialog);
    }

    @Test
    public void downloadPromptWithANullButtonStillShares() {
        installPackage("com.tencent.mm", 2000);
        GuideDownloadAppPropBean prompt = new GuideDownloadAppPropBean();
        prompt.setApp_package_name("com.wl.browser");
        prompt.setIs_constraint(1);
        // The prompt names a package, is marked with constraint 1, and has a button list holding
        // one null entry; sharing must still work.
        prompt.setButtons(Collections.singletonList(null));
        // The prompt is held in a static field of the application, so finally clears it to keep it
        // from leaking into other tests.
        MyApplication.mShareDownloadDialogBean = prompt;
        try {
            LinearLayout strip = open().get().findViewById(R.id.web_detail_share_layout);
            waitFor(() -> strip.getChildCount() == 4);
            strip.getChildAt(0).performClick();
            // The first strip button shows the download prompt first, and tapping its first view
            // continues on to WeChat.
            ShadowDialog.getLatestDialog().findViewById(R.id.share_download_1_view).performClick();
            assertEquals("春天的故事", nextWxRequest().message.title);
        } finally {
            MyApplication.mShareDownloadDialogBean = null;
        }
    }

    @Test
    public void detailWithoutAnIdClosesAndARecreatedDetailIsTheOneItsModelServes() {
        ActivityController<WebDetailActivity> noId = Robolectric.buildActivity(WebDetailActivity.class).setup();
        // Without an article id the screen finishes during setup, and it is destroyed before the
        // recreate check.
        assertTrue(noId.get().isFinishing());
        noId.destroy();
        ActivityController<WebDetailActivity> c = open().recreate();
        // After recreate the view model survives, and its activity field must point at the new
        // screen, not the destroyed one.
        assertSame(c.get(), new ViewModelProvider(c.get()).get(WebDetailViewModel.class).activity);
    }

    @Test
    public void failedDetailRequestLoadsNothing() throws Exception {
        backend.stop();
        WebDetailActivity a = open().get();
        // The sleep gives the failing request time to end before the test checks that nothing was
        // loaded and the strip stayed empty.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(page(a).getLastLoadedUrl());
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.web_detail_share_layout)).getChildCount());
    }
}
