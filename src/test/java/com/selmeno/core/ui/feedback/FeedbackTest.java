/*
 * Tests the feedback screens against the test backend: the publish screen, the list screen and the
 * detail screen. A pid extra of -1 opens the publish screen for a new thread with a category
 * choice. A thread id opens it as a reply with the category row hidden. The helpers build screens
 * with that extra, write dummy image files, answer the image picker with a file, and advance the
 * main looper until a screen closes.
 */
package com.selmeno.core.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lcw.library.imagepicker.ImagePicker;
import com.selmeno.core.BackendTestBase;
import com.selmeno.core.R;

import app.listener.DebouncedClickListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FeedbackTest extends BackendTestBase {

    private static <T extends Activity> T launch(Class<T> cls, String pid) {
        // Every screen here reads its thread id from the pid extra; the publish screen gets -1 for
        // a new thread and an existing id for a reply.
        Intent intent = new Intent().putExtra("pid", pid);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static File image(Activity activity, String name, int size) throws Exception {
        File f = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file is size zero bytes; only its length matters, which lets a test cross the 5
            // MB limit by a single byte.
            out.write(new byte[size]);
        }
        return f;
    }

    /** Taps an image slot and answers the picker with the file, as the picker screen does. */
    private static void pick(Activity activity, int slotId, File file) {
        activity.findViewById(slotId).performClick();
        // The slot's click starts the picker for a result, and receiveResult answers that request
        // with the file's path under the picker's selected-images key.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
    }

    /** The publish screen closes 500 ms after its answer: the test moves the clock on. */
    private static boolean finished(Activity activity) {
        // Each call moves the clock 100 ms, so a waitFor polling this reaches the 500 ms close
        // after five calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.isFinishing();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void publishThenListDetailAndReply() throws Exception {
        // publish: category from the dialog, text, one image
        FeedBackPublishActivity publish = launch(FeedBackPublishActivity.class, "-1");
        publish.findViewById(R.id.text_tool_bar_menu2).performClick();
        // The menu button opens the backend's problem agreement page in a web screen, passed
        // through the loadUrl extra.
        assertEquals(backend.url() + "/agreement/problem", shadowOf(publish).getNextStartedActivity().getStringExtra("loadUrl"));
        publish.findViewById(R.id.feed_back_publish_category_layout).performClick();
        waitFor(() -> publish.getSupportFragmentManager().findFragmentByTag("categoryDialog") != null);
        DialogFragment dialog = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("categoryDialog");
        RecyclerView categories = dialog.getDialog().findViewById(R.id.feed_back_category_list_view);
        // The dialog's list is measured and laid out by hand at 1000 by 2000 so that its rows
        // exist as children; the third row is the category the test expects.
        categories.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 1000, 2000);
        categories.getChildAt(2).performClick();
        dialog.getDialog().findViewById(R.id.feed_back_category_finish_btn).performClick();
        waitFor(() -> "产品意见".equals(text(publish, R.id.feed_back_publish_category_content)));
        ((EditText) publish.findViewById(R.id.feed_back_publish_edit_content)).setText("提现一直没到账");
        // The counter counts characters, so the seven-character text shows 7 of 200.
        assertEquals("7/200", text(publish, R.id.feed_back_publish_content_num));
        pick(publish, R.id.feed_publish_image01, image(publish, "a.png", 1000));
        assertEquals("1/3", text(publish, R.id.feed_back_publish_image_num));
        publish.findViewById(R.id.feed_back_publish_commit_btn).performClick();
        waitFor(() -> finished(publish));
        // The backend files the new thread under anonymous, and the reply added to it gives the
        // detail a reply to list.
        assertEquals(1, backend.feedbackIds("anonymous").size());
        String pid = backend.feedbackIds("anonymous").get(0);
        backend.replyFeedback(pid, "已为您处理");

        // list, then the row opens the detail
        FeedBackActivity list = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // mListData fills once the list request answers, and the row exists to be clicked only
        // after the RecyclerView has been measured and laid out.
        waitFor(() -> list.mListData.size() == 1);
        RecyclerView rows = list.findViewById(R.id.feed_back_list_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(pid, detailIntent.getStringExtra("pid"));
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, detailIntent).setup().get();
        // The only reply expected is the one the backend added, and the uploaded image shows in
        // the first image slot.
        waitFor(() -> detail.replies.size() == 1);
        assertEquals("提现一直没到账", text(detail, R.id.feed_back_info_title));
        assertEquals(View.VISIBLE, detail.image1.getVisibility());

        // reply from the detail's button
        detail.replyButton.performClick();
        Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        FeedBackPublishActivity reply = Robolectric.buildActivity(FeedBackPublishActivity.class, replyIntent).setup().get();
        // Opened from the detail with the thread's id, the publish screen acts as a reply and
        // hides the category row.
        assertEquals(View.GONE, reply.findViewById(R.id.feed_back_publish_category_layout).getVisibility());
        ((EditText) reply.findViewById(R.id.feed_back_publish_edit_content)).setText("谢谢");
        reply.findViewById(R.id.feed_back_publish_commit_btn).performClick();
        waitFor(() -> finished(reply));
        // The detail is reloaded by hand, and the user's reply must now sit next to the backend's,
        // making two.
        detail.loadFeedbackInfo(pid);
        waitFor(() -> detail.replies.size() == 2);
    }

    @Test
    public void publishRulesAndErrors() throws Exception {
        FeedBackPublishActivity publish = launch(FeedBackPublishActivity.class, "-1");
        EditText edit = publish.findViewById(R.id.feed_back_publish_edit_content);
        // text over 200 characters is cut at 200
        edit.setText(new String(new char[250]).replace('\0', 'a'));
        assertEquals(200, edit.length());
        // no category
        publish.findViewById(R.id.feed_back_publish_commit_btn).performClick();
        assertEquals("请先选择问题分类!", ShadowToast.getTextOfLatestToast());
        // an image over 5 MB is refused; a fourth pick replaces a slot and keeps the count at 3
        pick(publish, R.id.feed_publish_image01, image(publish, "big.png", 5 * 1024 * 1024 + 1));
        assertEquals("选中图片大于5M，请使用手机截图之后再上传!", ShadowToast.getTextOfLatestToast());
        pick(publish, R.id.feed_publish_image01, image(publish, "1.png", 10));
        pick(publish, R.id.feed_publish_image02, image(publish, "2.png", 10));
        pick(publish, R.id.feed_publish_image03, image(publish, "3.png", 10));
        pick(publish, R.id.feed_publish_image01, image(publish, "4.png", 10));
        assertEquals("3/3", text(publish, R.id.feed_back_publish_image_num));

        // a reply with empty text
        FeedBackPublishActivity reply = launch(FeedBackPublishActivity.class, "f1");
        // A reply needs no category, so the empty text is what gets refused.
        reply.findViewById(R.id.feed_back_publish_commit_btn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // a failed upload
        FeedBackPublishActivity failing = launch(FeedBackPublishActivity.class, "f1");
        ((EditText) failing.findViewById(R.id.feed_back_publish_edit_content)).setText("图片");
        pick(failing, R.id.feed_publish_image01, image(failing, "x.png", 10));
        // The backend is stopped after the pick, so the image upload started at commit fails and
        // shows its toast.
        backend.stop();
        failing.findViewById(R.id.feed_back_publish_commit_btn).performClick();
        waitFor(() -> ShadowToast.showedToast("上传图片失败"));
    }

    @Test
    public void secondSubmitPostsOnceWithItsOwnImages() throws Exception {
        FeedBackPublishActivity reply = launch(FeedBackPublishActivity.class, backend.addFeedback("anonymous", "旧问题"));
        EditText edit = reply.findViewById(R.id.feed_back_publish_edit_content);
        edit.setText("第一次");
        pick(reply, R.id.feed_publish_image01, image(reply, "1.png", 10));
        pick(reply, R.id.feed_publish_image02, image(reply, "2.png", 10));
        View commit = reply.findViewById(R.id.feed_back_publish_commit_btn);
        // The first commit starts the image uploads, and the text is checked only after them, so
        // clearing it now ends that submission at the empty-text toast.
        commit.performClick();
        edit.setText(""); // cleared while the images upload: nothing is posted
        waitFor(() -> ShadowToast.showedToast("内容不能为空"));
        edit.setText("第二次");
        ((DebouncedClickListener) shadowOf(commit).getOnClickListener()).lastClickTime = 0; // past the 2 s debounce
        // The second commit must post exactly once, carrying the two images of its own submission.
        commit.performClick();
        waitFor(() -> finished(reply));
        List<String> posts = backend.log().stream().filter(l -> l.startsWith("POST /feedback/reply")).collect(Collectors.toList());
        assertEquals(1, posts.size());
        assertEquals(posts.get(0), 2, posts.get(0).split("\\.png").length - 1); // the two images of this submission
    }

    @Test
    public void closedThreadOffersNoReply() {
        String pid = backend.addFeedback("anonymous", "已解决的问题");
        // The thread is closed on the backend before the detail opens.
        backend.closeFeedback(pid);
        FeedBackDetailActivity detail = launch(FeedBackDetailActivity.class, pid);
        waitFor(() -> "已解决的问题".equals(text(detail, R.id.feed_back_info_title)));
        // Once the info has loaded, a closed thread's detail hides the reply button.
        assertEquals(View.GONE, detail.replyButton.getVisibility());
    }

    @Test
    public void detailWithoutPidCloses() {
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class).setup().get();
        // Without a pid the detail finishes during setup and shows a toast naming the null pid.
        assertTrue(detail.isFinishing());
        assertEquals("获取反馈数据失败:pid = null", ShadowToast.getTextOfLatestToast());
    }
}
