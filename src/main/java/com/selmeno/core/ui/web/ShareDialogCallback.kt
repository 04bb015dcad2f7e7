/*
 * Routes a share-download dialog's error callback and its two buttons back into the activity's
 * share flow. Each path calls shareArticleTo on listener.activity with the listener's index and
 * its model's share type and target. The one exception is when num is not 1 and btnUrl is
 * non-empty: then the URL opens in a browser through Navigator. The held view is cast to ImageView
 * on every share call.
 */
package com.selmeno.core.ui.web

import android.view.View
import android.widget.ImageView
import app.dialog.ShareDownloadDialog
import app.helper.Navigator

class ShareDialogCallback(private val listener: ShareItemClickListener, private val view: View) : ShareDownloadDialog.ShareDownloadListener {
    override fun error() {
        listener.activity.shareArticleTo(view as ImageView, listener.index, listener.model.shareType, listener.model.shareTarget)
    }

    override fun onBtn1Click(num: Int, btnUrl: String) {
        // Both buttons use the same rule: for example, num 2 with a non-empty btnUrl opens the
        // browser, while num 1 always shares.
        if (1 == num) {
            listener.activity.shareArticleTo(view as ImageView, listener.index, listener.model.shareType, listener.model.shareTarget)
        } else {
            if ("" == btnUrl) {
                listener.activity.shareArticleTo(view as ImageView, listener.index, listener.model.shareType, listener.model.shareTarget)
            } else {
                Navigator.getInstance().openBrowser(listener.activity, btnUrl)
            }
        }
    }

    override fun onBtn2Click(num: Int, btnUrl: String) {
        if (1 == num) {
            listener.activity.shareArticleTo(view as ImageView, listener.index, listener.model.shareType, listener.model.shareTarget)
        } else {
            if ("" == btnUrl) {
                listener.activity.shareArticleTo(view as ImageView, listener.index, listener.model.shareType, listener.model.shareTarget)
            } else {
                Navigator.getInstance().openBrowser(listener.activity, btnUrl)
            }
        }
    }
}
