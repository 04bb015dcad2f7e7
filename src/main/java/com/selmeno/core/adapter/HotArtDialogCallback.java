/*
 * Receives the download dialog's outcome for a hot-list tap and either shares the article or opens
 * a web page. It reaches the adapter, model and activity through the HotArtClickListener it holds.
 */
package com.selmeno.core.adapter;

import android.text.TextUtils;

import app.dialog.ShareDownloadDialog;
import app.helper.Navigator;

public class HotArtDialogCallback implements ShareDownloadDialog.ShareDownloadListener {
    public final HotArtClickListener clickListener;

    public HotArtDialogCallback(HotArtClickListener clickListener) {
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
        // Falls back to sharing, so a failing dialog request does not block the share.
        clickListener.adapter.doShare(clickListener.model);
    }
}
