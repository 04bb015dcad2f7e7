/*
 * Binds article models into rows of the share list, which adds a share date, a watch count and
 * earnings to each row, and starts sharing when a row's share area is tapped. Each bind attaches a
 * ShareArtClickListener; that listener or its ShareArtDialogCallback calls doShare. doShare
 * requests share info only for articles whose canClick value allows it, and otherwise shows a
 * toast.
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

import com.zenreren.libcommon.utils.JkToastUtils;
import app.share.ShareHelper;

import java.util.List;

/**
 * Article list adapter for "share" list page.
 */
public class ArtListShareAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    /**
     * Host activity used for share requests and read by the click listener and dialog callback to
     * show dialogs or open a browser.
     */
    public final FragmentActivity activity;

    public ArtListShareAdapter(FragmentActivity activity, @LayoutRes int layoutResId, @Nullable List<ArticleModel> data) {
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
        TextView tv_watchCount = helper.getView(R.id.tv_watchCount);
        TextView tv_earnMoney = helper.getView(R.id.tv_earnMoney);
        LinearLayout ll_share = helper.getView(R.id.ll_share);
        LinearLayout ll_shareDate = helper.getView(R.id.ll_shareDate);
        TextView tv_shareDate = helper.getView(R.id.tv_shareDate);

        // The date row is shown only for items flagged to show it; the date text is left untouched
        // when the row is hidden.
        if (item.isShowShareDate()) {
            ll_shareDate.setVisibility(View.VISIBLE);
            tv_shareDate.setText(item.getShareDate());
        } else {
            ll_shareDate.setVisibility(View.GONE);
        }

        // A new listener per bind ties the tap to this item rather than to the row's earlier one.
        ll_share.setOnClickListener(new ShareArtClickListener(this, item));
        if (item.getArtClassify() == 2) {
            iv_gaojia.setVisibility(View.VISIBLE);
        } else {
            iv_gaojia.setVisibility(View.GONE);
        }
        // Uses the first image URL only; the image list must not be empty.
        jkiv_artImg.setImageUrl(item.getImageUrl().get(0));
        jkiv_share.setImageUrl(item.getShareImage());
        tv_title.setText(item.getArtTitle());
        tv_shareDes.setText(item.getShareText());
        tv_shareReward.setText(item.getShareProfit());
        // The watch-count view shows profitNum and the earnings view shows profit.
        tv_watchCount.setText(item.getProfitNum());
        tv_earnMoney.setText(item.getProfit());
    }

    /**
     * Execute share logic based on the resolved sharing parameters and target type.
     */
    public final void doShare(ArticleModel item) {
        // Sharing proceeds only when canClick equals the string "1"; null, empty, "0" or any other
        // value goes to the toast branch.
        if (!TextUtils.isEmpty(item.getCanClick()) && "1".equals(item.getCanClick())) {
            // An empty or timegroup share target selects the timegroup target, any other the
            // default target; the second argument is always the article target.
            if (TextUtils.isEmpty(item.getShareTarget())) {
                ShareHelper.instance.requestShareInfo(activity, ShareHelper.instance.getArticleTarget(), ShareHelper.instance.getTimegroupTarget(), null, item.getCtxData(), item.getArtId());
            } else {
                if (ShareHelper.instance.getTimegroupTarget().equals(item.getShareTarget())) {
                    ShareHelper.instance.requestShareInfo(activity, ShareHelper.instance.getArticleTarget(), ShareHelper.instance.getTimegroupTarget(), null, item.getCtxData(), item.getArtId());
                } else {
                    // Any non-empty share target that differs from the timegroup target ends here
                    // and passes the timeline target.
                    ShareHelper.instance.requestShareInfo(activity, ShareHelper.instance.getArticleTarget(), ShareHelper.instance.getTimelineTarget(), null, item.getCtxData(), item.getArtId());
                }
            }
        } else {
            // Appending an empty string turns a null share text into the literal text null before
            // it is shown as a centered toast.
            JkToastUtils.showCenterToast(item.getShareText() + "");
        }
    }

}
