/*
 * Bottom-anchored, full-width dialog offering two share targets. Each click passes the stored
 * share type, title and article id to ShareHelper.requestShareInfo with its own target constant,
 * then dismisses the dialog. The request fires only when the dialog's context is a
 * FragmentActivity that is not finishing. Otherwise the click just closes the dialog.
 */
package com.selmeno.core.share.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.share.ShareHelper
import com.selmeno.core.R

class ShareDialog(
    context: Context,
    shareType: String,
    artId: String,
    shareTitle: String?
) : AlertDialog(context) {

    /**
     * init always overwrites these defaults with the constructor arguments, so the articleTarget
     * default never survives construction.
     */
    private var shareType: String = ShareHelper.articleTarget
    private var artId: String = ""
    private var mContext: Context? = null
    private var shareTitle: String? = null

    init {
        mContext = context
        this.shareType = shareType
        this.artId = artId
        this.shareTitle = shareTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because a window feature can't be requested once the
        // content is set up.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val contentView = View.inflate(mContext, R.layout.view_share_dialog_layout, null)
        val wxShare = contentView.findViewById<LinearLayout>(R.id.share_dialog_wx)
        val pyqShare = contentView.findViewById<LinearLayout>(R.id.share_dialog_pyq)

        wxShare.setOnClickListener {
            val currentContext = mContext
            // The share request needs a live FragmentActivity. With a plain Context or a finishing
            // activity, the request is skipped and the dialog still closes.
            if (currentContext is FragmentActivity && !currentContext.isFinishing) {
                ShareHelper.requestShareInfo(
                        currentContext,
                        shareType,
                        ShareHelper.timegroupTarget,
                        null,
                        shareTitle,
                        artId
                )
            }
            dismiss()
        }

        pyqShare.setOnClickListener {
            val currentContext = mContext
            if (currentContext is FragmentActivity && !currentContext.isFinishing) {
                ShareHelper.requestShareInfo(
                        currentContext,
                        shareType,
                        ShareHelper.timelineTarget,
                        null,
                        shareTitle,
                        artId
                )
            }
            dismiss()
        }
        setContentView(contentView)
        // Window settings follow setContentView. The transparent background lets the layout's own
        // shape show, and MATCH_PARENT width with WRAP_CONTENT height makes a full-width sheet at
        // the bottom of the screen.
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
