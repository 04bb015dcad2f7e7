/*
 * Drives the article-upload fragment against the test backend. open() hosts the fragment and waits
 * for its daily-limit note. submit() types an address, taps submit, and returns the text of the
 * result dialog after dismissing it. The first test walks through pasting, the Sogou picker screen
 * and a successful upload. The second walks through each refusal path and ends with the backend
 * stopped, so its steps must stay in that order.
 */
package com.selmeno.core.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.selmeno.core.R;
import com.selmeno.core.fragment.UploadFragment;
import com.selmeno.core.ui.web.UploadSGArticleActivity;

import app.helper.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UploadArticleTest extends ArticleTestBase {

    /**
     * A WeChat article address that the picker test loads in the picker page and then expects back
     * in the fragment's address field.
     */
    private static final String WX_URL = "https://mp.weixin.qq.com/s/AbCdEf123456";

    private UploadFragment upload;

    private UploadFragment open() {
        upload = host(new UploadFragment());
        // The note's text is set only once the limit has been fetched, so waiting on it makes sure
        // the fragment has its data before any assertion reads it.
        waitFor(() -> upload.note3View.getText().toString().contains("每天最多上传"));
        return upload;
    }

    private String submit(String url) {
        upload.urlEditText.setText(url);
        click(upload.submitButton);
        // Waits for both the tagged dialog fragment and its Dialog, because the fragment is added
        // before its Dialog exists and reading the content view earlier would hit null.
        waitFor(() -> upload.getChildFragmentManager().findFragmentByTag("uploadArticleResultDialog") != null
                && ((DialogFragment) upload.getChildFragmentManager().findFragmentByTag("uploadArticleResultDialog")).getDialog() != null);
        DialogFragment dialog = (DialogFragment) upload.getChildFragmentManager().findFragmentByTag("uploadArticleResultDialog");
        String text = ((TextView) dialog.getDialog().findViewById(R.id.dialog_upload_content)).getText().toString();
        // The dialog is dismissed and its removal waited out, so the next submit() finds only its
        // own dialog under the same tag and not the previous one.
        dialog.dismissAllowingStateLoss();
        waitFor(() -> upload.getChildFragmentManager().findFragmentByTag("uploadArticleResultDialog") == null);
        return text;
    }

    /** J28: the daily limit, paste, pick in the Sogou page, submit and the result dialog. */
    @Test
    public void uploadsAnArticlePickedInTheSogouPage() {
        open();
        // With the backend's starting limit, the note must carry a 3; the later test raises it to
        // 4 to see the note change.
        assertTrue(upload.note3View.getText().toString().contains("3"));

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "https://mp.weixin.qq.com/s/pasted"));
        click(upload.pasteHintView);
        assertEquals("https://mp.weixin.qq.com/s/pasted", upload.urlEditText.getText().toString());

        click(upload.wxArtButton);
        // Tapping the picker button starts the picker screen, and the recorded intent is reused to
        // build that screen so it gets the same extras.
        Intent picked = shadowOf(upload.requireActivity()).getNextStartedActivity();
        assertEquals(UploadSGArticleActivity.class.getName(), picked.getComponent().getClassName());
        UploadSGArticleActivity sg = Robolectric.buildActivity(UploadSGArticleActivity.class, picked).setup().get();
        // The picker's web view wraps a platform WebView as child 0, and the test calls that
        // view's chrome client directly to simulate page titles arriving.
        android.webkit.WebView page = (android.webkit.WebView) sg.mWebView.getChildAt(0);
        String search = "https://weixin.sogou.com/weixinwap?query=abc";
        sg.mWebView.loadUrl(search);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "搜狗搜索");
        // The backend is expected to log the search address encoded twice, so the test applies the
        // same double encoding and waits until an event with that value appears.
        String encoded = AppConfig.encode(AppConfig.encode(search));
        waitFor(() -> backend.events().stream().anyMatch(e -> encoded.equals(e.get("search_url"))));
        sg.mWebView.loadUrl(WX_URL);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "一篇文章");
        // Once an article address has loaded, the pick button is visible; tapping it finishes the
        // picker and hands the address back to the fragment's field.
        assertEquals(View.VISIBLE, sg.mButton.getVisibility());
        click(sg.mButton);
        assertTrue(sg.isFinishing());
        assertEquals(WX_URL, upload.urlEditText.getText().toString());

        // The limit is raised to 4 before submitting, so the note refreshing to 4 after the upload
        // shows that it was read from the backend again.
        backend.setUploadDailyLimit(4);
        assertEquals("上传成功，文章审核中", submit(WX_URL));
        assertEquals(1, backend.uploadsOf(userId).size());
        waitFor(() -> upload.note3View.getText().toString().contains("最多上传4篇"));
    }

    /** An empty address, an address that is not a WeChat article, the day's limit used up, a failed request. */
    @Test
    public void refusesWhatCannotBeUploaded() {
        open();
        upload.urlEditText.setText("");
        click(upload.submitButton);
        // An empty address is refused with a toast before any request is made, and the progress
        // bar is left hidden.
        assertEquals("文章地址不能是空,请重新粘贴要上传的文章地址", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, upload.progressBar.getVisibility());

        assertEquals("请上传微信公众号文章链接", submit("https://example.com/a"));

        // With a limit of 0 the backend refuses the upload; the refusal shows both in the result
        // dialog and in the tips layout.
        backend.setUploadDailyLimit(0);
        assertTrue(submit(WX_URL).startsWith("今日上传次数已用完"));
        waitFor(() -> upload.tipsLayout.getVisibility() == View.VISIBLE);
        assertTrue(upload.tipsText.getText().toString().contains("今日上传次数已用完"));

        // Stopping the backend makes the request itself fail; no upload is recorded for the user,
        // because every earlier submit in this test was refused too.
        backend.stop();
        assertTrue(submit(WX_URL).startsWith("上传失败"));
        assertEquals(0, backend.uploadsOf(userId).size());
    }
}
