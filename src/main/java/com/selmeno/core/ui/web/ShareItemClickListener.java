/*
 * A click listener for one share image that is built with the detail activity, the image's index
 * and its share model. It either opens ShareDownloadDialog or calls
 * WebDetailActivity.shareArticleTo with those values.
 */
package com.selmeno.core.ui.web;

import android.view.View;
import android.widget.ImageView;

import com.selmeno.core.base.MyApplication;
import com.selmeno.core.net.response.ArtDetailResponse;
import com.zenreren.libcommon.utils.JkPackageUtils;

import app.dialog.ShareDownloadDialog;

import app.helper.AppConfig;

/**
 * Click on one image of the detail page's share strip: the download-app prompt when the app's
 * rules ask for it, otherwise the share at once.
 */
public class ShareItemClickListener implements View.OnClickListener {
    public final WebDetailActivity activity;
    public final int index;
    public final ArtDetailResponse.ShareModel model;

    public ShareItemClickListener(WebDetailActivity activity, int index, ArtDetailResponse.ShareModel model) {
        this.activity = activity;
        this.index = index;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The dialog opens only when all three hold: a download-dialog bean exists; its
        // is_constraint is 1 or AppConfig.isShareAllowed() is true; and
        // JkPackageUtils.checkWlAppValid is false for the bean's package name and version code.
        if (MyApplication.mShareDownloadDialogBean != null
                && (1 == MyApplication.mShareDownloadDialogBean.getIs_constraint() || AppConfig.isShareAllowed())
                && !JkPackageUtils.checkWlAppValid(MyApplication.mShareDownloadDialogBean.getApp_package_name(), MyApplication.mShareDownloadDialogBean.getApp_versioncode())) {
            // The callback gets this listener and the clicked view, so it can go on with the same
            // share.
            new ShareDownloadDialog(activity, new ShareDialogCallback(this, v)).show();
        } else {
            // The cast holds only while this listener is set on ImageViews.
            activity.shareArticleTo((ImageView) v, index, model.getShareType(), model.getShareTarget());
        }
    }
}
