/*
 * Shows a centered guide popup whose only content is an image taken from
 * MyApplication.showArticleListGuideUserCenterPop, and turns a tap on that image into a jump to a
 * tab of the main screen. onCreateView caches the fragment's Dialog in the public dialog field and
 * drops its title bar. onStart later reads that same field to center the window, wrap its width
 * and clear its background, and onViewCreated binds the image and wires the tap. If no Dialog
 * exists when the view is created, the field stays null and onStart leaves the window as it is.
 */
package com.selmeno.core.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.selmeno.core.R;
import com.selmeno.core.base.MyApplication;

import app.helper.Navigator;

import kotlin.jvm.internal.Intrinsics;

public final class MineGuideDialog extends DialogFragment {
    public Dialog dialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // getDialog() is null when the fragment is not being shown as a dialog; the field then
        // stays null and the styling in onStart is skipped.
        this.dialog = getDialog();
        if (getDialog() != null) {
            final Dialog dialog1 = this.dialog;
            if (dialog1 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The no-title feature has to be requested here, before
            // DialogFragment sets the inflated view as the dialog content, because the window
            // refuses feature requests once content is added.
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_mine_guide_pop, container, false);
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
        final Dialog dialog = this.dialog;
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                final WindowManager.LayoutParams layoutParams = window.getAttributes();
                // This runs after super.onStart has shown the dialog.
                // The transparent window background leaves only the layout's own background.
                layoutParams.gravity = Gravity.CENTER;
                // WRAP_CONTENT lets the inflated layout decide the window width instead of the
                // platform's default dialog width.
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
        final ImageView imageView = view.findViewById(R.id.mine_guide_image);
        // An empty value skips the load, so the ImageView keeps whatever the layout gives it; the
        // tap listener below is attached either way.
        if (MyApplication.showArticleListGuideUserCenterPop.length() > 0) {
            org.xutils.x.image().bind(imageView, String.valueOf(MyApplication.showArticleListGuideUserCenterPop));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // The tab route is opened against the hosting activity before the popup closes.
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state.
                Navigator.getInstance().openMainWithTab(getActivity(),"main/tabs/zhuanfa",true);
                dismissAllowingStateLoss();
            }
        });
    }
}
