/*
 * Fills one big-font article row. bind pushes the ArticleModel into the binding, loads the first
 * article image and the share image, attaches click listeners and flushes the binding. It does
 * nothing when the stored binding is not an ItemArticleSmallBigFontLayoutBinding.
 */
package com.selmeno.core.ui.content.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemTouchListener
import cn.mivavio.dfw.databinding.ItemArticleSmallBigFontLayoutBinding
import com.selmeno.core.model.ArticleModel

class ArticleSmallBigFontHolder(
    view: View, binding: ViewDataBinding
) : RecyclerView.ViewHolder(view) {

    /**
     * Assigned in init from the constructor argument, so it is set before any bind call.
     */
    lateinit var mDataBinding: ViewDataBinding

    init {
        mDataBinding = binding
    }

    fun bind(bean: ArticleModel, position: Int, itemClickListener: ItemTouchListener?) {
        if (mDataBinding is ItemArticleSmallBigFontLayoutBinding) {
            val mItemBinding = mDataBinding as ItemArticleSmallBigFontLayoutBinding
            mItemBinding.setArticleModel(bean)
            // Only the first image is shown; a null or empty list leaves the image unchanged.
            bean.imageUrl?.let {
                if (it.size > 0) {
                    mItemBinding.itemArticleSmallImage.setImageUrl("${it[0]}")
                }
            }
            // The template always passes a String, so a null shareImage arrives as the text
            // "null".
            mItemBinding.itemArticleSmallShareImage.setImageUrl("${bean.shareImage}")
            // Both views report through onItemClick, with the position fixed at bind time.
            mItemBinding.itemArticleSmallLayout.setOnClickListener { v ->
                itemClickListener?.onItemClick(this, v, position)
            }
            mItemBinding.itemArticleSmallShareLayout.setOnClickListener { v ->
                itemClickListener?.onItemClick(this, v, position)
            }
            // Applies binding changes now rather than on the next frame, so a recycled row does
            // not show stale data.
            mItemBinding.executePendingBindings()
        }
    }
}
