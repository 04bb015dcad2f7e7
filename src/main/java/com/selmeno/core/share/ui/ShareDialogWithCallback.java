/*
 * Bottom-anchored dialog offering WeChat, Moments and, optionally, QQ share buttons that pass taps
 * on to a ShareCallback supplied by the caller. The constructor stores the context, the QQ flag
 * and the callback. onCreate inflates the layout, shows or hides the QQ row, wires each button and
 * then styles the window. The WeChat and Moments buttons close the dialog after calling back,
 * while the QQ button leaves it open.
 */
package com.selmeno.core.share.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.selmeno.core.R;

/**
 * <pre>
 *     desc   : 通过回调来控制分享功能
 * </pre>
 */
public final class ShareDialogWithCallback extends AlertDialog {
    /**
     * Receives one call per button tap; the dialog itself performs no sharing.
     */
    public interface ShareCallback {
        void onWechatShare();

        void onMomentsShare();

        void onQqShare();
    }

    public Context context;
    public ShareCallback callback;
    /**
     * Read only in onCreate, so changing it after the dialog has been created has no effect on the
     * QQ row.
     */
    public boolean showQq;

    public ShareDialogWithCallback(Context context, boolean showQq, ShareCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.showQq = showQq;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because a window feature has to be requested before any
        // content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View dialogView = View.inflate(context, R.layout.view_share_dialog_layout, null);
        LinearLayout shareWx = dialogView.findViewById(R.id.share_dialog_wx);
        LinearLayout sharePyq = dialogView.findViewById(R.id.share_dialog_pyq);
        LinearLayout shareQQ = dialogView.findViewById(R.id.share_dialog_qq);
        if (showQq) {
            shareQQ.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden QQ row takes no space in the layout.
            shareQQ.setVisibility(View.GONE);
        }
        //分享到微信
        shareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is tolerated; the tap then only closes the dialog.
                if (callback != null) {
                    callback.onWechatShare();
                }
                dismiss();
            }
        });
        //分享到朋友圈
        sharePyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMomentsShare();
                }
                dismiss();
            }
        });
        //分享到qq，此处不关闭弹窗
        shareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onQqShare();
                }
            }
        });
        setContentView(dialogView);
        //设置从底部弹出
        Window win = getWindow();
        // Each window step is guarded separately; with no window the dialog keeps its default
        // placement, background and size.
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
        }
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (win != null) {
            // Full width and content height, so the panel spans the bottom edge of the screen.
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
