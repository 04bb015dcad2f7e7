/*
 * Shows a centered popup with one network image, whose address comes from the "imageUrl" argument,
 * plus a close icon. Unlike the other dialogs in this package, it keeps no Dialog field and
 * requests no title-free window. onStart fetches getDialog() and getWindow() directly and throws
 * through Intrinsics.throwNpe if either is missing. onStart also measures the activity's default
 * display and sets the window to 90 percent of the screen width with wrap-content height.
 * onViewCreated hands the URL to JkImageLoader and wires the close icon.
 */
package com.selmeno.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.selmeno.core.R;
import com.zenreren.libcommon.image.JkImageLoader;

import kotlin.jvm.internal.Intrinsics;

public final class SharePyqGuideDialog extends DialogFragment {
    /**
     * Starts empty; onCreate replaces it only when arguments exist, and it is read once in
     * onViewCreated.
     */
    public java.lang.String imageUrl;

    public SharePyqGuideDialog() {
        this.imageUrl = "";
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // A bundle without the "imageUrl" key makes getString return null, which replaces the
            // empty default.
            this.imageUrl = bundle.getString("imageUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_share_pyq_guide_layout, container, false);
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
        // A Dialog is required here: a fragment not shown as a dialog has none, and this method
        // then throws instead of skipping the styling.
        Dialog dialog = getDialog();
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog!!");
        Window window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The transparent background leaves the frame to the layout.
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width comes from the activity's default display in pixels. getActivity() is null
        // once the fragment is detached, and that also throws here.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        WindowManager windowManager = activity.getWindowManager();
        Intrinsics.checkExpressionValueIsNotNull(windowManager, "activity!!.windowManager");
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        Dialog dialog2 = getDialog();
        if (dialog2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(dialog2, "dialog!!");
        Window window2 = dialog2.getWindow();
        if (window2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // This runs after setAttributes, so its width replaces the one in the attributes. Example:
        // a 1080-pixel screen gives (int)(1080 * 0.9) = 972; the cast truncates, so 1081 gives
        // 972.9, which becomes 972.
        window2.setLayout((int) (((double) displayMetrics.widthPixels) * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = view.findViewById(R.id.dialog_share_pyq_image);
        ImageView closeView = view.findViewById(R.id.dialog_share_pyq_close_image);
        // The URL is passed as text together with the ImageView that the loader fills.
        JkImageLoader.getInstance().loadImageNet(imageView, String.valueOf(this.imageUrl));

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only the close icon dismisses; tapping the image has no listener here.
                SharePyqGuideDialog.this.dismissAllowingStateLoss();
            }
        });
    }
}
