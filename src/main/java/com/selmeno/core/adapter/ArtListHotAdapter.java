/*
 * Binds article models into rows of the hot article list and starts a share request when a row's
 * share area is tapped. Each bind attaches a HotArtClickListener holding this adapter and the
 * row's item. That listener, or the HotArtDialogCallback it creates, calls back into doShare,
 * which uses the activity field to request share info for the article.
 */
package com.selmeno.core.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmeno.core.R;
import com.selmeno.core.model.ArticleModel;
import com.zenreren.libcommon.widget.JkImageView;

import app.share.ShareHelper;

import java.util.List;

/**
 * Article list adapter for "hot" (hot articles) list page.
 */
public class ArtListHotAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    /**
     * Host activity passed to every share request; the click listener and dialog callback also
     * read it to show the download dialog or open a browser.
     */
    public final FragmentActivity activity;

    public ArtListHotAdapter(FragmentActivity activity, @LayoutRes int layoutResId, @Nullable List<ArticleModel> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, final ArticleModel item) {
        JkImageView jkiv_artImg = helper.getView(R.id.jkiv_artImg);
        JkImageView jkiv_share = helper.getView(R.id.jkiv_share);
        ImageView iv_gaojia = helper.getView(R.id.iv_gaojia);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_shareDes = helper.getView(R.id.tv_shareDes);
        TextView tv_shareReward = helper.getView(R.id.tv_shareReward);
        LinearLayout ll_share = helper.getView(R.id.ll_share);
        LinearLayout ll_art_status = helper.getView(R.id.ll_art_status);
        TextView tv_art_status_text = helper.getView(R.id.tv_art_status_text);
        // A fresh listener is set on each bind so a tap acts on the current item, not on whatever
        // item the recycled row held earlier.
        ll_share.setOnClickListener(new HotArtClickListener(this, item));
        if (item.getArtClassify() == 2) {
            iv_gaojia.setVisibility(View.VISIBLE);
        } else {
            iv_gaojia.setVisibility(View.GONE);
        }
        // Only the first image URL is shown, so the item's image list must hold at least one
        // entry.
        jkiv_artImg.setImageUrl(item.getImageUrl().get(0));
        jkiv_share.setImageUrl(item.getShareImage());
        tv_title.setText(item.getArtTitle());
        tv_shareDes.setText(item.getShareText());
        tv_shareReward.setText(item.getShareProfit());

        // Status 1 shows the share area; any other status hides it and shows a label instead, with
        // one text for status 2 and another for every other value, such as 0 or 3.
        if (1 != item.getArtstatus()) {
            ll_art_status.setVisibility(View.VISIBLE);
            ll_share.setVisibility(View.GONE);
            if (2 == item.getArtstatus()) {
                tv_art_status_text.setText("审核失败");
            } else {
                tv_art_status_text.setText("审核中");
            }
        } else {
            ll_art_status.setVisibility(View.GONE);
            ll_share.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Requests share info for this article. The second argument is always the article target. An
     * empty or timegroup share target selects the timegroup target, any other the default target.
     */
    public final void doShare(ArticleModel item) {
        if (TextUtils.isEmpty(item.getShareTarget())) {
            ShareHelper.instance.requestShareInfo(activity, ShareHelper.instance.getArticleTarget(), ShareHelper.instance.getTimegroupTarget(), null, item.getCtxData(), item.getArtId());
        } else {
            if (ShareHelper.instance.getTimegroupTarget().equals(item.getShareTarget())) {
                ShareHelper.instance.requestShareInfo(activity, ShareHelper.instance.getArticleTarget(), ShareHelper.instance.getTimegroupTarget(), null, item.getCtxData(), item.getArtId());
            } else {
                // Reached by any non-empty share target that does not equal the timegroup target,
                // and passes the timeline target as the third argument.
                ShareHelper.instance.requestShareInfo(activity, ShareHelper.instance.getArticleTarget(), ShareHelper.instance.getTimelineTarget(), null, item.getCtxData(), item.getArtId());
            }
        }

    }

}
