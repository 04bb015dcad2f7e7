/*
 * Handles a tap on a share-list row's share area and decides whether to share at once or first
 * show the download dialog. The decision reads shared application state, the download-dialog bean
 * and AppConfig. When the dialog appears, ShareArtDialogCallback reaches the adapter and model
 * through this listener's public fields.
 */
package com.selmeno.core.adapter;

import android.view.View;

import com.selmeno.core.base.MyApplication;
import com.selmeno.core.model.ArticleModel;
import com.zenreren.libcommon.utils.JkPackageUtils;

import app.dialog.ShareDownloadDialog;
import app.helper.AppConfig;

public class ShareArtClickListener implements View.OnClickListener {
    /**
     * Item of the tapped row; the dialog callback shares it through this field.
     */
    public final ArticleModel model;
    public final ArtListShareAdapter adapter;

    public ShareArtClickListener(ArtListShareAdapter adapter, ArticleModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // With no download-dialog bean loaded, the else branch shares directly without any package
        // check.
        if(MyApplication.mShareDownloadDialogBean!=null){
            // Shares at once only when is_constraint is not 1 and sharing is not allowed; for
            // example, is_constraint 1 always leads to the package check below.
            if (1 != MyApplication.mShareDownloadDialogBean.getIs_constraint() && !AppConfig.isShareAllowed()) {
                adapter.doShare(model);
            } else {
                //如果包存在  执行
                boolean isInstalled = JkPackageUtils.checkWlAppValid(MyApplication.mShareDownloadDialogBean.getApp_package_name(), MyApplication.mShareDownloadDialogBean.getApp_versioncode());
                if (isInstalled) {
                    adapter.doShare(model);
                } else {
                    // Any exception while creating or showing the dialog falls back to sharing, so
                    // the tap still produces a share.
                    try {
                        new ShareDownloadDialog(adapter.activity, new ShareArtDialogCallback(this)).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        adapter.doShare(model);
                    }
                }
            }
        }else {
            adapter.doShare(model);
        }
    }
}
