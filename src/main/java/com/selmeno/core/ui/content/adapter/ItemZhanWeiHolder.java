/*
 * Placeholder RecyclerView.ViewHolder that simply wraps the given item view, adding no fields or
 * binding logic.
 */
package com.selmeno.core.ui.content.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 *     desc   : 占位viewholder
 * </pre>
 */
public class ItemZhanWeiHolder extends RecyclerView.ViewHolder {

    public ItemZhanWeiHolder(@NonNull View itemView) {
        super(itemView);
    }
}
