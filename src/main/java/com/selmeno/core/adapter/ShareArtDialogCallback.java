/*
 * Turns the download dialog's result for a share-list tap into either a share request or a browser
 * visit. It reaches the adapter, item and activity through the ShareArtClickListener it holds.
 */
package com.selmeno.core.adapter;

import android.text.TextUtils;

import app.dialog.ShareDownloadDialog;
import app.helper.Navigator;

public class ShareArtDialogCallback implements ShareDownloadDialog.ShareDownloadListener {
    public final ShareArtClickListener clickListener;

    public ShareArtDialogCallback(ShareArtClickListener clickListener) {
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
        // Falls back to sharing, so a failed dialog request still lets the user share.
        clickListener.adapter.doShare(clickListener.model);
    }
}
