/*
 * Paging list adapter base that hands RecyclerView's create and bind callbacks straight to
 * onCreateViewHolder2 and onBindViewHolder2, which subclasses implement instead of the framework
 * methods.
 */
package com.selmeno.core.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsPageListAdapter<T,VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, VH> {

    /**
     * PagedListAdapter uses the given callback to tell which loaded items are the same and whether
     * their contents changed, so only rows that really differ are redrawn.
     */
    public AbsPageListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder2(holder, position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder2(parent, viewType);
    }

    /**
     * 给RecyclerView中的每个子View 绑定数据
     */
    public abstract void onBindViewHolder2(@NonNull VH holder, int position);


    /**
     * 创建RecycleView中的每个子Layout
     */
    @NonNull
    public abstract VH onCreateViewHolder2(@NonNull ViewGroup parent, int viewType);
}
