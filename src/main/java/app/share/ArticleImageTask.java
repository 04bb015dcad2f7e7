/*
 * Same flow as the direct task, but it sends the captured bitmap down the timeline path. When the
 * capture works it posts EventHBMergeFinish(1), then calls ShareHelper.shareWxTimelineBitmap if
 * both ids are non-empty, or ShareUtils.sharePyqBitmap otherwise. A null capture posts
 * EventHBMergeFinish(0) and shares nothing. ShareHelper.shareArticleImage posts it with a 1000 ms
 * delay.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.selmeno.core.model.event.EventHBMergeFinish;
import com.zenreren.libcommon.utils.JkImageUtils;

import app.share2.ShareUtils;

import org.greenrobot.eventbus.EventBus;

public final class ArticleImageTask implements Runnable {

    private final View view;
    private final String appId;
    private final String packageName;
    private final Activity activity;

    public ArticleImageTask(View view, String appId, String packageName, Activity activity) {
        this.view = view;
        this.appId = appId;
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap shareImgBitmap = JkImageUtils.getViewLayoutBitmap(view);
        if (null != shareImgBitmap) {
            EventBus.getDefault().post(new EventHBMergeFinish(1));
            // areIdsPresent is checked again inside shareWxTimelineBitmap, so both checks give the
            // same route.
            if (ShareHelper.instance.areIdsPresent(appId, packageName)) {
                ShareHelper.instance.shareWxTimelineBitmap(activity, appId, packageName, shareImgBitmap);
            } else {
                ShareUtils.INSTANCE.sharePyqBitmap(activity, shareImgBitmap);
            }
        } else {
            EventBus.getDefault().post(new EventHBMergeFinish(0));
        }
    }
}
