/*
 * Shows a centered task popup built from four string arguments: a title that may be split into
 * title and subtitle at a "</br>" marker, an HTML description, an action code and a URL. The
 * confirm button either dismisses at once or, for the "inWeb" action with a usable URL, opens a
 * web page and sets dismissPending so that onResume closes the dialog when the user comes back. A
 * DismissListener registered through setListener is told in onDestroyView, so it hears of every
 * destruction of the view, not only ones that follow a button press. The Dialog cached in
 * onCreateView is centered, wrapped and made transparent in onStart.
 */
package com.selmeno.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.selmeno.core.R;

import app.listener.DebouncedClickListener;
import app.helper.SizeTagHandler;
import app.helper.Navigator;
import app.log.LogKt;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TaskUserPopDialog extends DialogFragment {
    public Dialog dialog;
    /**
     * This class sets it only in the confirm handler, after launching the web page; onResume reads
     * it.
     */
    public boolean dismissPending;
    /**
     * Optional; while it is null, onDestroyView notifies nobody.
     */
    public DismissListener listener;
    public java.lang.String title;
    public java.lang.String desc;
    public java.lang.String opt;
    public java.lang.String url;

    /**
     * Each string starts empty and is replaced only when arguments exist. A missing key makes
     * getString return null for that field.
     */
    public TaskUserPopDialog() {
        this.title = "";
        this.desc = "";
        this.opt = "";
        this.url = "";
    }

    /**
     * Passing null throws through the Kotlin parameter check, so this setter cannot clear the
     * listener.
     */
    public final void setListener(final DismissListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read once per field. Each read is checked again before use, although
        // the outer check already passed.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.title = bundle.getString("title");
            bundle = getArguments();
            if (bundle == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.desc = bundle.getString("desc");
            bundle = getArguments();
            if (bundle == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.opt = bundle.getString("opt");
            bundle = getArguments();
            if (bundle == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.url = bundle.getString("url");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        this.dialog = getDialog();
        if (getDialog() != null) {
            final Dialog dialog1 = this.dialog;
            if (dialog1 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The no-title feature must come before DialogFragment sets this
            // view as the dialog content.
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_task_user_pop, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown, whether the close came from the button, from
        // onResume or from any other path.
        final DismissListener listener = this.listener;
        if (listener != null) {
            listener.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogKt.logInfoFragment(this,"TAG","??onResume了。。。pop");
        // Close once the user comes back from the opened web page
        if (dismissPending) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = this.dialog;
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                final WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Applied after super.onStart has shown the dialog. The
                // window background is fully transparent.
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final TextView contentView = view.findViewById(R.id.task_pop_content_view);
        final MaterialButton confirmButton = view.findViewById(R.id.task_pop_content_confirm_btn);
        final TextView titleView = view.findViewById(R.id.task_pop_title_view);
        final TextView subTitleView = view.findViewById(R.id.task_pop_title_sub_view);
        // A null title leaves both title views as the layout set them. Example: "A</br>B</br>C"
        // splits into A, B and C; A goes to the title, B to the subtitle, and C is dropped.
        if (title != null) {
            if (StringsKt.contains(title, "</br>", false)) {
                final List spliceList = StringsKt.split(title, new String[]{"</br>"}, false, 0);
                if (spliceList.size() >= 2) {
                    Intrinsics.checkExpressionValueIsNotNull(titleView, "titleView");
                    titleView.setText(Html.fromHtml(String.valueOf(spliceList.get(0)), null, new SizeTagHandler()));
                    Intrinsics.checkExpressionValueIsNotNull(subTitleView, "subTitleView");
                    subTitleView.setText(Html.fromHtml(String.valueOf(spliceList.get(1)), null, new SizeTagHandler()));
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(titleView, "titleView");
                    titleView.setText(Html.fromHtml(String.valueOf(spliceList.get(0)), null, new SizeTagHandler()));
                }
            } else {
                Intrinsics.checkExpressionValueIsNotNull(titleView, "titleView");
                titleView.setText(Html.fromHtml(String.valueOf(title), null, new SizeTagHandler()));
            }
        }
        Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
        // The description goes through the same HTML path as the title; String.valueOf turns the
        // field into text before parsing.
        contentView.setText(Html.fromHtml(String.valueOf(desc), null, new SizeTagHandler()));
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View it) {
                // A null or empty opt dismisses immediately.
                if (!TextUtils.isEmpty(opt)) {
                    final String option = opt;
                    // Only an opt that passes both the hash comparison and equals("inWeb") opens
                    // the page; any other non-empty opt dismisses.
                    if (option != null && option.hashCode() == 100333551 && option.equals("inWeb")) {
                        // With "inWeb" but an empty URL, no activity or a finishing activity,
                        // nothing happens and the dialog stays open.
                        if (!TextUtils.isEmpty(url) && getActivity() != null) {
                            final Activity activity = getActivity();
                            if (activity == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                            if (!activity.isFinishing()) {
                                // The flag is set before navigation so that the next onResume
                                // closes the dialog, which stays up behind the web page until
                                // then.
                                TaskUserPopDialog.this.dismissPending = true;
                                Navigator.getInstance().openDoWebView(getActivity(),String.valueOf(url));
                            }
                        }
                    } else {
                        dismissAllowingStateLoss();
                    }
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Single callback, invoked from onDestroyView.
     */
    public interface DismissListener {
        public void dismiss();
    }
}
