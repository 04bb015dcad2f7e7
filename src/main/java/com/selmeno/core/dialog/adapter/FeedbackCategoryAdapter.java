/*
 * Shows feedback categories in a RecyclerView, with one data-bound row for each
 * FeedbackCategoryBean. onCreateViewHolder inflates the row binding. onBindViewHolder passes the
 * bean, its position and the current click listener to the holder. The holder sets the bean on the
 * binding and routes a click on its item layout back to the listener with that position.
 */
package com.selmeno.core.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.dfw.databinding.ItemFeedBackCategoryLayoutBinding;

import com.selmeno.core.model.FeedbackCategoryBean;

import app.listener.DebouncedClickListener;
import app.listener.ViewPositionListener;

import java.util.List;

public final class FeedbackCategoryAdapter extends RecyclerView.Adapter<FeedbackCategoryAdapter.FeedbackCategoryHolder> {


    /**
     * The constructor stores the caller's list itself, so the caller's later edits show up after a
     * notify call. getItemCount reads its size, so it must not be null.
     */
    public List<FeedbackCategoryBean> items;
    public LayoutInflater inflater;
    public ViewPositionListener clickListener;

    /**
     * 构造方法
     * @param context 上下文
     * @param list 列表数据
     */
    public FeedbackCategoryAdapter(Context context, List<FeedbackCategoryBean> list) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 点击事件监听器
     */
    public final void setClickListener(ViewPositionListener listener) {
        this.clickListener = listener;
    }

    /**
     * 数组数量
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定数据
     * @param holder RecyclerView的ViewHolder
     * @param position 列表位置
     */
    @Override
    public void onBindViewHolder(@NonNull FeedbackCategoryHolder holder, int position) {
        // The listener is read here, at bind time. A listener set later through setClickListener
        // reaches a row only once that row is bound again.
        holder.bind(items.get(position), position, clickListener);
    }

    /**
     * 创建RecyclerView的ViewHolder
     * @param parent RecyclerView
     * @param viewType 列表布局的类型
     */
    @NonNull
    @Override
    public FeedbackCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row view itself.
        ItemFeedBackCategoryLayoutBinding binding = ItemFeedBackCategoryLayoutBinding.inflate(inflater, parent, false);
        View view = binding.getRoot();
        return new FeedbackCategoryHolder(view, binding);
    }

    /**
     * RecyclerView的ViewHolder
     */
    public static final class FeedbackCategoryHolder extends RecyclerView.ViewHolder {


        public ItemFeedBackCategoryLayoutBinding binding;

        /**
         * 构造方法
         * @param view 布局View
         * @param binding DataBinding
         */
        public FeedbackCategoryHolder(@NonNull View view, ItemFeedBackCategoryLayoutBinding binding) {
            super(view);
            this.binding = binding;
        }

        /**
         * 绑定数据
         * @param mBean 反馈类型实例
         * @param position 位置
         * @param listener 点击事件
         */

        public final void bind(FeedbackCategoryBean mBean, int position, ViewPositionListener listener) {
            binding.setMCategoryBean(mBean);
            // Each bind replaces the row's previous listener, so a recycled row reports the
            // position it was last bound at. If the listener was null when the row was bound,
            // clicks on that row are ignored.
            binding.itemLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(v, position);
                    }
                }
            });
        }


    }
}
