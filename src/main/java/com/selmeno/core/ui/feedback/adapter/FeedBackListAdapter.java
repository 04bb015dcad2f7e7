/*
 * A RecyclerView adapter that shows one row per feedback thread from a list the caller owns,
 * filling each row's data binding with the title, creation time and a status text. A tap anywhere
 * on a row goes to the ItemTouchListener set by setItemTouchListener. Nothing is reported if no
 * listener has been set.
 */
package com.selmeno.core.ui.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.dfw.databinding.ItemFeedBackLayoutBinding;

import com.selmeno.core.net.response.FeedbackListResponse;

import app.listener.ItemTouchListener;

import java.util.List;

/**
 * The user's feedback threads; a tap on a row reports through onItemLongClick.
 */
public final class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.FeedBackHolder> {

    /**
     * Read directly on each bind and count, so a caller that changes this list must also call the
     * adapter's notify methods.
     */
    public final List<FeedbackListResponse.FeedbackBean> items;
    public final LayoutInflater inflater;
    public ItemTouchListener itemTouchListener;

    public FeedBackListAdapter(Context context, List<FeedbackListResponse.FeedbackBean> list) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemTouchListener(ItemTouchListener listener) {
        this.itemTouchListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FeedBackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedBackHolder(ItemFeedBackLayoutBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBackHolder holder, int position) {
        FeedbackListResponse.FeedbackBean bean = items.get(position);
        holder.binding.setFeedback_desc(bean.getTitle());
        holder.binding.setFeedback_date(bean.getCreatetime());
        holder.binding.setFeedback_status(statusText(bean.getFdstatus()));
        // Applies the values now, before the row is drawn, so a recycled row never shows its
        // previous thread for a frame.
        holder.binding.executePendingBindings();
        // The listener is read when the tap happens, not at bind time, so one set after binding
        // still gets taps.
        holder.itemView.setOnClickListener(v -> {
            if (itemTouchListener != null) {
                // getAdapterPosition is read at tap time, so it follows moves since binding and is
                // -1 if the row has just been removed.
                itemTouchListener.onItemLongClick(holder, v, holder.getAdapterPosition());
            }
        });
    }

    /** 0 waits for support, 1 has an answer, 2 is closed. */
    private static String statusText(int status) {
        // Any value other than 1 or 2, for example 0 or -1, falls to the default text.
        switch (status) {
            case 1:
                return "已回复";
            case 2:
                return "已关闭";
            default:
                return "待回复";
        }
    }

    public static final class FeedBackHolder extends RecyclerView.ViewHolder {
        public final ItemFeedBackLayoutBinding binding;

        public FeedBackHolder(ItemFeedBackLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
