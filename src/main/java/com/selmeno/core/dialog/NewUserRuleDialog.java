/*
 * Shows a centered rules popup whose body is an HTML string passed in the fragment arguments under
 * "content", with a close icon that dismisses it. onCreate copies that argument into the content
 * field. onCreateView caches the Dialog and removes its title, and onStart reuses the cached field
 * to center and wrap the window. onViewCreated looks up the two views, stores them in fields, and
 * renders the text through Html.fromHtml with a SizeTagHandler as the handler for tags fromHtml
 * does not process itself.
 */
package com.selmeno.core.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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

import app.helper.SizeTagHandler;

import kotlin.jvm.internal.Intrinsics;

public final class NewUserRuleDialog extends DialogFragment {
    /**
     * Filled in onCreateView and read in onStart; null when the fragment has no Dialog.
     */
    public Dialog dialog;
    public android.widget.TextView mContentView;
    public android.widget.ImageView mCloseView;
    public java.lang.String content;

    /**
     * content starts empty and keeps that value when the fragment is created without arguments.
     */
    public NewUserRuleDialog() {
        this.content = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only when present. If the bundle lacks the "content" key, getString
        // returns null and that null replaces the empty default.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            this.content = bundle != null ?
                    bundle.getString("content")
                    : null;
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
            // The no-title feature must be requested before DialogFragment
            // sets this view as the dialog content, or the window rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_new_user_rule_pop, container, false);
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
                // Set after super.onStart has shown the dialog. The
                // transparent background lets the layout draw its own frame.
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
        // checkExpressionValueIsNotNull throws at once, naming the lookup, if an id is missing
        // from the inflated layout, rather than failing later at first use.
        View findViewById = view.findViewById(R.id.pop_new_user_rule_content);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.pop_new_user_rule_content)");
        this.mContentView = (android.widget.TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.pop_new_user_rule_close);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.pop_new_user_rule_close)");
        this.mCloseView = (android.widget.ImageView) findViewById2;
        // Both fields were assigned non-null values just above, so the uninitialized-property
        // branches cannot fire in this flow.
        android.widget.TextView textView = this.mContentView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContentView");
            throw null;
        }
        // fromHtml turns the markup into styled text. No image getter is given, and tags that
        // fromHtml does not handle are passed to SizeTagHandler.
        textView.setText(Html.fromHtml(String.valueOf(this.content), null, new SizeTagHandler()));
        android.widget.ImageView imageView = this.mCloseView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCloseView");
            throw null;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closing only dismisses; state loss is allowed so the call does not throw after
                // the activity has saved its state.
                NewUserRuleDialog.this.dismissAllowingStateLoss();
            }
        });
    }
}
