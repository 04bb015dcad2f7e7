/*
 * Maps the download dialog's result for a store-list tap to either a share request or a browser
 * visit. It uses the StoreArtClickListener it holds to reach the adapter, item and activity.
 */
package com.selmeno.core.adapter;

import android.text.TextUtils;

import app.dialog.ShareDownloadDialog;
import app.helper.Navigator;

public class StoreArtDialogCallback implements ShareDownloadDialog.ShareDownloadListener {
    public final StoreArtClickListener clickListener;

    public StoreArtDialogCallback(StoreArtClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBtn1Click(int type, String url) {
        if (1 == type) {
            clickListener.adapter.doShare(clickListener.model);
        } else {
            if (TextUtils.isEmpty(url)) {
                clickListener.adapter.doShare(clickListener.model);
            } else {
                Navigator.getInstance().openBrowser(clickListener.adapter.activity, url);
            }
        }
    }

    @Override
    public void onBtn2Click(int type, String url) {
        if (1 == type) {
            clickListener.adapter.doShare(clickListener.model);
        } else {
            if (TextUtils.isEmpty(url)) {
                clickListener.adapter.doShare(clickListener.model);
            } else {
                Navigator.getInstance().openBrowser(clickListener.adapter.activity, url);
            }
        }
    }

    /**
     * 弹窗接口出错
     */
    @Override
    public void error() {
        // Sharing is the fallback, so a failed dialog request still lets the share go ahead.
        clickListener.adapter.doShare(clickListener.model);
    }
}
