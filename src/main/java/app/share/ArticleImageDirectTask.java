/*
 * Renders a prepared view into a bitmap and shares it through the friend-bitmap path. It posts an
 * EventHBMergeFinish with 1 when the capture works and 0 when it returns null. With both ids
 * present the work goes to ShareHelper.shareWxFriendBitmap; otherwise ShareUtils.shareBitmap is
 * used. ShareHelper.shareArticleImageDirect schedules it on the main looper about 1000 ms after
 * the view is filled.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.selmeno.core.model.event.EventHBMergeFinish;
import com.zenreren.libcommon.utils.JkImageUtils;

import app.share2.ShareUtils;

import org.greenrobot.eventbus.EventBus;

public final class ArticleImageDirectTask implements Runnable {


    private final View view;
    private final String appId;
    private final String packageName;
    private final Activity activity;

    public ArticleImageDirectTask(View view, String appId, String packageName, Activity activity) {
        this.view = view;
        this.appId = appId;
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The view was inflated with no parent, so the capture depends on JkImageUtils measuring
        // and laying it out; a null result means no share at all.
        Bitmap shareImgBitmap = JkImageUtils.getViewLayoutBitmap(view);
        if (null != shareImgBitmap) {
            // The success event is posted before the share call, so listeners hear 1 even if the
            // share itself then fails.
            EventBus.getDefault().post(new EventHBMergeFinish(1));
            if (ShareHelper.instance.areIdsPresent(appId, packageName)) {
                ShareHelper.instance.shareWxFriendBitmap(activity, appId, packageName, shareImgBitmap);
            } else {
                ShareUtils.INSTANCE.shareBitmap(activity, shareImgBitmap);
            }
        } else {
            EventBus.getDefault().post(new EventHBMergeFinish(0));
        }
    }
}
