/*
 * A RecyclerView adapter that shows a thread's replies from a list the caller owns.
 * getItemViewType sorts each reply into the user or the support type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills that layout's binding with the content and time.
 * One holder class carries either binding.
 */
package com.selmeno.core.ui.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.dfw.databinding.ItemFeedBackInfoReplyKefuLayoutBinding;
import cn.mivavio.dfw.databinding.ItemFeedBackInfoReplyUserLayoutBinding;

import com.selmeno.core.net.response.FeedbackInfoResponse;

import java.util.List;

/**
 * The replies of a feedback thread: the user's (contenttype 1) and support's, each in its layout.
 */
public final class FeedInfoReplyAdapter extends RecyclerView.Adapter<FeedInfoReplyAdapter.ReplyHolder> {
    /**
     * The user's view type equals the contenttype value that marks a user reply, so one constant
     * serves both.
     */
    private static final int TYPE_USER = 1;
    private static final int TYPE_KEFU = 2;

    public final List<FeedbackInfoResponse.FeedbackReplyBean> items;
    public final LayoutInflater inflater;

    public FeedInfoReplyAdapter(Context context, List<FeedbackInfoResponse.FeedbackReplyBean> list) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only contenttype 1 gives the user layout; every other value, for example 0 or 3, gives
        // the support layout.
        return items.get(position).getContenttype() == TYPE_USER ? TYPE_USER : TYPE_KEFU;
    }

    @NonNull
    @Override
    public ReplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_USER) {
            return new ReplyHolder(ItemFeedBackInfoReplyUserLayoutBinding.inflate(inflater, parent, false));
        }
        return new ReplyHolder(ItemFeedBackInfoReplyKefuLayoutBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyHolder holder, int position) {
        FeedbackInfoResponse.FeedbackReplyBean bean = items.get(position);
        // The binding's class decides the branch. It always matches this position's type, because
        // the holder was created by onCreateViewHolder for that type.
        if (holder.binding instanceof ItemFeedBackInfoReplyUserLayoutBinding) {
            ItemFeedBackInfoReplyUserLayoutBinding user = (ItemFeedBackInfoReplyUserLayoutBinding) holder.binding;
            user.setFeed_back_user_reply_data(bean.getContent());
            user.setFeed_back_user_reply_date(bean.getCreatetime());
        } else {
            ItemFeedBackInfoReplyKefuLayoutBinding kefu = (ItemFeedBackInfoReplyKefuLayoutBinding) holder.binding;
            kefu.setKf_reply_data(bean.getContent());
            kefu.setKf_reply_date(bean.getCreatetime());
        }
        // Applies the values at once, so a recycled row never shows an older reply for a frame.
        holder.binding.executePendingBindings();
    }

    public static final class ReplyHolder extends RecyclerView.ViewHolder {
        /**
         * Kept as the common ViewDataBinding so that one holder type can carry both layouts.
         */
        public final ViewDataBinding binding;

        public ReplyHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
