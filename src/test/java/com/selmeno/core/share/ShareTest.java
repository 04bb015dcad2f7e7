/*
 * Exercises the article share dialog against the test backend, whose answer decides what is sent:
 * the message type, the scene, a Moments guide, a package to hand the share to, or the system
 * share. share() shows a fresh dialog for the article added in setUp and taps one of its buttons.
 * The WeChat request is then read back from the intent started into WeChat. One test drives a list
 * row's share instead of the dialog, and the last checks that an image that fails to load sends
 * nothing while a poster still goes out.
 */
package com.selmeno.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.selmeno.core.R;
import com.selmeno.core.adapter.ArtListHotAdapter;
import com.selmeno.core.model.ArticleModel;
import com.selmeno.core.share.ui.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.share.ShareHelper;

import static org.robolectric.Shadows.shadowOf;

/** J27: sharing an article to WeChat from the web page's share dialog. */
public class ShareTest extends ShareTestBase {
    private AppCompatActivity activity;
    private String artId;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new article; its id and title feed the dialog and the checks on the
        // title, the link and the mini-program path.
        artId = backend.addArticle(1, "春天的故事");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private void share(int buttonId) {
        // A new dialog is shown on each call and found as the latest dialog, so repeated shares
        // within one test each click their own dialog.
        new ShareDialog(activity, ShareHelper.articleTarget, artId, "").show();
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    @Test
    public void shareToFriendSendsTheLinkShareInfoAnswered() {
        installPackage("com.tencent.mm", 2000);
        share(R.id.share_dialog_wx);
        // The friend button sends a web-page message to a chat session, titled with the article
        // title and linking to the backend's /s/ address.
        SendMessageToWX.Req req = nextWxRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("春天的故事", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith(backend.url() + "/s/"));
        // The backend counts one share for the user, and the clipboard gets the title, a newline,
        // then the same link.
        assertEquals(1, backend.shareCount(userId));
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().startsWith("春天的故事\n" + backend.url() + "/s/"));
    }

    @Test
    public void eachShareTypeSendsItsOwnMessage() {
        installPackage("com.tencent.mm", 2000);
        // The array is indexed by share type, with null at 0 and 5 because the loop skips those
        // types: types 1 and 6 expect an image, 2 text, 3 music, 4 a mini program and 7 a video.
        Class<?>[] expected = {null, WXImageObject.class, WXTextObject.class, WXMusicObject.class, WXMiniProgramObject.class,
                null, WXImageObject.class, WXVideoObject.class};
        for (int type : new int[]{1, 2, 3, 4, 6, 7}) {
            backend.setShareType(type);
            // Type 3 is shared through the Moments button and must land in the timeline scene; the
            // other types go through the friend button.
            share(type == 3 ? R.id.share_dialog_pyq : R.id.share_dialog_wx);
            SendMessageToWX.Req req = nextWxRequest();
            assertEquals("type " + type, expected[type], req.message.mediaObject.getClass());
            if (type == 2) assertEquals("好友推荐：春天的故事", ((WXTextObject) req.message.mediaObject).text);
            if (type == 3) assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
            // The mini-program path must carry the article id as its id query parameter.
            if (type == 4) assertTrue(((WXMiniProgramObject) req.message.mediaObject).path.contains("?id=" + artId));
        }
    }

    @Test
    public void momentsGuideInsteadOfSharingWhenTheAnswerAsksForIt() {
        installPackage("com.tencent.mm", 2000);
        // When the answer asks for the guide, tapping Moments shows the guide dialog, and
        // getNextStartedActivity returning null shows that no app was started.
        backend.setMomentsGuide(true);
        share(R.id.share_dialog_pyq);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("sharePyqGuideDialog") != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void installedSharePackageGetsTheShareAsItsUri() {
        installPackage("com.tencent.mm", 2000);
        // The package named in the answer is installed next to WeChat, and the share reaches it as
        // a deep-link URI, picked as the first started intent that carries data.
        installPackage("com.wl.browser", 203);
        backend.setSharePkgname("com.wl.browser");
        share(R.id.share_dialog_wx);
        android.net.Uri uri = nextStarted(i -> i.getData() != null).getData();
        // Scheme and host are compared together; the query carries the target, the type, the title
        // and a 300 by 300 image address built from the article id.
        assertEquals("wlouter://entry", uri.getScheme() + "://" + uri.getHost());
        assertEquals("timegroup", uri.getQueryParameter("shareTarget"));
        assertEquals("0", uri.getQueryParameter("shareType"));
        assertEquals("春天的故事", uri.getQueryParameter("shareTitle"));
        assertEquals(backend.url() + "/image/art-" + artId + ".png?w=300&h=300", uri.getQueryParameter("shareImageUrl"));
    }

    @Test
    public void answerWithNoSharePackageGoesToTheSystemShareWithOrWithoutWeChat() throws Exception {
        // With share ids off, the answer names no package, so without WeChat the first started
        // intent is the system chooser.
        backend.setShareIds(false);
        share(R.id.share_dialog_wx);
        assertEquals(android.content.Intent.ACTION_CHOOSER, nextStarted(i -> true).getAction());
        installPackage("com.tencent.mm", 2000);
        // With WeChat installed, the same answer starts WeChat's image share screen directly, with
        // the recommendation text and link as EXTRA_TEXT.
        share(R.id.share_dialog_wx);
        android.content.Intent toWeChat = nextStartedIn("com.tencent.mm");
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", toWeChat.getComponent().getClassName());
        assertTrue(toWeChat.getStringExtra(android.content.Intent.EXTRA_TEXT).startsWith("好友推荐：春天的故事>>>\n" + backend.url() + "/s/"));
        // WeChat's share screen that can't be started: the system chooser takes the text
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Once activity checking is on, the chooser must exist in the package manager, so an
        // activity and an ACTION_CHOOSER filter are registered for it; the text then arrives
        // wrapped in the chooser's EXTRA_INTENT.
        android.content.ComponentName chooser = new android.content.ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        android.content.IntentFilter chooserFilter = new android.content.IntentFilter(android.content.Intent.ACTION_CHOOSER);
        chooserFilter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, chooserFilter);
        share(R.id.share_dialog_wx);
        android.content.Intent shown = nextStarted(i -> android.content.Intent.ACTION_CHOOSER.equals(i.getAction()));
        assertTrue(shown.<android.content.Intent>getParcelableExtra(android.content.Intent.EXTRA_INTENT).getStringExtra(android.content.Intent.EXTRA_TEXT).startsWith("好友推荐：春天的故事"));
    }

    /** J27 from a list row: an empty or timegroup target goes to a friend, any other to Moments. */
    @Test
    public void listRowSharesToItsOwnTarget() {
        installPackage("com.tencent.mm", 2000);
        ArticleModel item = new ArticleModel();
        item.setArtId(artId);
        item.setCtxData("");
        // The adapter is built over an empty list because doShare takes the item directly; only
        // the share target changes between rounds.
        ArtListHotAdapter row = new ArtListHotAdapter(activity, R.layout.item_article_common_layout, new java.util.ArrayList<>());
        for (String target : new String[]{"", "timegroup", "timeline"}) {
            item.setShareTarget(target);
            row.doShare(item);
            // The target string is used as the assertion message; only timeline maps to the
            // Moments scene, while the empty target and timegroup both go to a chat session.
            assertEquals(target, target.equals("timeline") ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession,
                    nextWxRequest().scene);
        }
    }

    private static void assertNoWeChatRequest() throws InterruptedException {
        // The sleep gives work running off the main thread time to finish, and idleFor then runs
        // what it posted to the main looper before the started intents are drained.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        android.content.Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertTrue(i.getComponent() == null || !"com.tencent.mm".equals(i.getComponent().getPackageName()));
        }
    }

    @Test
    public void imageThatFailsToLoadSendsNothingButThePosterStillGoes() throws Exception {
        installPackage("com.tencent.mm", 2000);
        // The share image points at an address the backend answers with 404, so the image download
        // fails.
        backend.setShareImageUrl(backend.url() + "/missing.png");
        backend.setShareType(1);
        share(R.id.share_dialog_wx);
        // Waiting for the 404 in the backend log makes sure the load was attempted before the test
        // checks that nothing went to WeChat.
        waitFor(() -> backend.log().contains("404 GET /missing.png"));
        assertNoWeChatRequest();
        // Type 6 with the same failing image address must still reach WeChat as an image message.
        backend.setShareType(6);
        share(R.id.share_dialog_wx);
        assertEquals(WXImageObject.class, nextWxRequest().message.mediaObject.getClass());
    }
}
