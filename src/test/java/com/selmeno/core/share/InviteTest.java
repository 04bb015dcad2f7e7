/*
 * Tests the invite screen, whose WeChat and QQ fragments page through poster images loaded from
 * the backend and share the current one. open() builds the screen, taps a platform in the dialog
 * it shows, and waits until that fragment's share button is enabled, which happens once the
 * posters have loaded. Each share is expected both to reach WeChat and to be counted by the
 * backend. Other tests cover a page index past the list, measuring an image before it has a model,
 * and an empty or failed poster request.
 */
package com.selmeno.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.selmeno.core.R;
import com.selmeno.core.activity.QRCodeInviteActivity;
import com.selmeno.core.widget.InvCodeImage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J30: the invite posters of the WeChat and QQ fragments, shared and reported. */
public class InviteTest extends ShareTestBase {

    @Before
    public void setUp() throws Exception {
        // Each test needs WeChat to look installed before the screen is built, with version code
        // 2000 as the other share tests use.
        installPackage("com.tencent.mm", 2000);
    }

    /** Opens the invite screen, picks the platform in its dialog and waits for that fragment's pages. */
    private View open(int platform, boolean qq) {
        QRCodeInviteActivity activity = Robolectric.buildActivity(QRCodeInviteActivity.class).setup().get();
        // Setup shows the platform dialog as the latest dialog, and clicking the given id in it
        // chooses which fragment to use.
        ShadowDialog.getLatestDialog().findViewById(platform).performClick();
        View page = (qq ? activity.qqFragment : activity.wxFragment).getView();
        // The share button stays disabled until the posters arrive, so waiting on it ensures there
        // is a page to share.
        waitFor(() -> page.findViewById(R.id.inv_code_share_btn).isEnabled());
        return page;
    }

    @Test
    public void wxPosterGoesToWeChatAndIsReported() {
        open(R.id.tv_shareWX, false).findViewById(R.id.inv_code_share_btn).performClick();
        SendMessageToWX.Req req = nextWxRequest();
        // The WeChat poster goes through the SDK as an image message sent to a chat session.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(WXImageObject.class, req.message.mediaObject.getClass());
        waitFor(() -> backend.posterShareCount(userId) == 1);
    }

    @Test
    public void qqPosterGoesToTheShareSheetAndIsReported() {
        open(R.id.tv_shareQQ, true).findViewById(R.id.inv_code_share_btn).performClick();
        // The QQ poster does not go through an SDK request; it is handed by intent to WeChat's
        // image share screen, found among the activities started into that package.
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", nextStartedIn("com.tencent.mm").getComponent().getClassName());
        waitFor(() -> backend.posterShareCount(userId) == 1);
    }

    @Test
    public void pageIndexPastTheListIsNotShared() {
        QRCodeInviteActivity activity = Robolectric.buildActivity(QRCodeInviteActivity.class).setup().get();
        waitFor(() -> activity.wxFragment.mShareButton.isEnabled());
        java.util.List<com.selmeno.core.model.InvCodeModel> pages = new java.util.ArrayList<>(activity.wxFragment.bgList);
        // Emptying the list after loading leaves the current index past its end, so the click must
        // show the image failure toast and report no share to the backend.
        activity.wxFragment.bgList.clear();
        activity.wxFragment.mShareButton.performClick();
        assertEquals("分享失败:获取图片失败1", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.posterShareCount(userId));
        activity.wxFragment.bgList.addAll(pages); // the pager's pages back, for its later layouts
    }

    @Test
    public void posterImageMeasuredBeforeItsModelKeepsItsOwnSize() {
        // The image is built with no model set, so measuring with exact specs of 300 by 200 must
        // come out as 300 by 200.
        InvCodeImage image = new InvCodeImage(Robolectric.buildActivity(QRCodeInviteActivity.class).setup().get());
        image.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(300, image.getMeasuredWidth());
        assertEquals(200, image.getMeasuredHeight());
    }

    @Test
    public void noPagesOrAFailedRequestLeaveSharingOff() {
        // When setPosters is called with no posters, the screen shows the QR failure toast with
        // nothing after the colon and leaves sharing disabled.
        backend.setPosters();
        QRCodeInviteActivity empty = Robolectric.buildActivity(QRCodeInviteActivity.class).setup().get();
        waitFor(() -> "获取二维码失败:".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(empty.wxFragment.mShareButton.isEnabled());
        // With the backend stopped the request fails; the loading bar ends hidden, but the share
        // button stays disabled.
        backend.stop();
        QRCodeInviteActivity failed = Robolectric.buildActivity(QRCodeInviteActivity.class).setup().get();
        waitFor(() -> failed.wxFragment.mLoadingBar.getVisibility() == View.GONE);
        assertFalse(failed.wxFragment.mShareButton.isEnabled());
    }
}
