/*
 * Shows a centered upload-result popup: a top image chosen from the integer "status" argument and
 * the "msg" text, the message itself, and a button that dismisses. onCreate reads both arguments
 * and puts a fixed fallback message in place when msg is null or empty, so msg holds text once
 * onCreate finishes. A status of 1 picks the success image. Any other status, including the
 * default 0 when the key is missing, picks one of two failure images, depending on whether msg
 * contains a specific rejection phrase. The Dialog cached in onCreateView is centered, wrapped and
 * given a transparent background in onStart.
 */
package com.selmeno.core.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selmeno.core.R;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UploadArticleResultDialog extends DialogFragment {
    public Dialog dialog;
    /**
     * Only 1 counts as success. The value stays 0 when there are no arguments or no "status" key.
     */
    public int status;
    public android.widget.ImageView mTopImage;
    public android.widget.TextView mContentTextView;
    public android.widget.TextView mYesBtn;
    public java.lang.String msg;

    public UploadArticleResultDialog() {
        this.msg = "";
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, status stays 0 and msg keeps its "" default, which the check below
        // replaces.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.status = bundle.getInt("status", 0);
            this.msg = bundle.getString("msg");
        }
        // TextUtils.isEmpty is true for both null and "", so a missing key and an empty string
        // both fall back. Example: msg "" becomes the fallback; msg "ok" is kept as it is.
        if (TextUtils.isEmpty(this.msg)) {
            this.msg = "上传失败，数据异常";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        this.dialog = getDialog();
        if (getDialog() != null) {
            Dialog dialog = this.dialog;
            if (dialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The no-title feature must come before DialogFragment sets this
            // view as the dialog content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_upload_article_result, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.dialog;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Set after super.onStart has shown the dialog. The window
                // background is transparent.
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each lookup throws at once, naming the id, if that id is missing from the inflated
        // layout.
        View findViewById = view.findViewById(R.id.dialog_upload_image);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dialog_upload_image)");
        this.mTopImage = (android.widget.ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.dialog_upload_content);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.dialog_upload_content)");
        this.mContentTextView = (android.widget.TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.dialog_upload_button);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.dialog_upload_button)");
        this.mYesBtn = (android.widget.TextView) findViewById3;
        // Example: status 2 always takes the failure branch, while status 1 ignores msg when
        // picking the image.
        if (1 == this.status) {
            android.widget.ImageView imageView = this.mTopImage;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTopImage");
                throw null;
            }
            imageView.setImageResource(R.mipmap.ico_upload_article_success);
        } else {
            // The null check covers the public field. The phrase search below is case-sensitive
            // and matches anywhere in msg.
            String str = this.msg;
            if (str == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // When msg contains the original-article rejection text, the first failure image is
            // used. Every other failure message gets the second one.
            if (StringsKt.contains(str, "上传链接为原创文章不支持上传", false)) {
                android.widget.ImageView imageView2 = this.mTopImage;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTopImage");
                    throw null;
                }
                imageView2.setImageResource(R.mipmap.ico_upload_article_failed_1);
            } else {
                android.widget.ImageView imageView3 = this.mTopImage;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTopImage");
                    throw null;
                }
                imageView3.setImageResource(R.mipmap.ico_upload_article_failed_2);
            }
        }
        android.widget.TextView textView = this.mContentTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContentTextView");
            throw null;
        }
        // The message is shown as plain text, without HTML parsing, in both the success and
        // failure cases.
        textView.setText(String.valueOf(this.msg));
        android.widget.TextView textView2 = this.mYesBtn;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mYesBtn");
            throw null;
        }
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The button only closes the dialog; no result or callback is passed back.
                UploadArticleResultDialog.this.dismissAllowingStateLoss();
            }
        });
    }
}
