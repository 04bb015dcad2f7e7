/*
 * Handles a tap on a hot-list row's share area by deciding whether to share right away or first
 * show the download dialog. The decision reads shared application state, the download-dialog bean
 * and AppConfig. When the dialog is shown, HotArtDialogCallback receives its outcome through this
 * listener's public adapter and model.
 */
package com.selmeno.core.adapter;

import android.view.View;

import com.selmeno.core.base.MyApplication;
import com.selmeno.core.model.ArticleModel;
import com.zenreren.libcommon.utils.JkPackageUtils;

import app.dialog.ShareDownloadDialog;
import app.helper.AppConfig;

public class HotArtClickListener implements View.OnClickListener {
    /**
     * Article bound to the row; the dialog callback reads it through this field.
     */
    public final ArticleModel model;
    public final ArtListHotAdapter adapter;

    public HotArtClickListener(ArtListHotAdapter adapter, ArticleModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Without a download-dialog bean there is nothing to check, so the else branch shares
        // directly.
        if(MyApplication.mShareDownloadDialogBean!=null){
            // Shares directly only when is_constraint is not 1 and sharing is not allowed. For
            // example, is_constraint 0 with sharing not allowed shares at once, while
            // is_constraint 1 always goes on to the package check.
            if (1 != MyApplication.mShareDownloadDialogBean.getIs_constraint() && !AppConfig.isShareAllowed()) {
                adapter.doShare(model);
            } else {
                //如果包存在  执行
                boolean isInstalled = JkPackageUtils.checkWlAppValid(MyApplication.mShareDownloadDialogBean.getApp_package_name(), MyApplication.mShareDownloadDialogBean.getApp_versioncode());
                if (isInstalled) {
                    adapter.doShare(model);
                } else {
                    // If building or showing the dialog throws, the catch still shares, so a tap
                    // is never left without a result.
                    try {
                        new ShareDownloadDialog(adapter.activity, new HotArtDialogCallback(this)).show();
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
