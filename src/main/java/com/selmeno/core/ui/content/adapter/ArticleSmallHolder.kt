/*
 * Fills one small article row from an ArticleModel. bind sets the model on the binding, loads the
 * first image and the share image, attaches click listeners and flushes pending bindings. It does
 * this only when the stored binding is an ItemArticleSmallLayoutBinding.
 */
package com.selmeno.core.ui.content.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemTouchListener
import cn.mivavio.dfw.databinding.ItemArticleSmallLayoutBinding
import com.selmeno.core.model.ArticleModel

class ArticleSmallHolder(
    view: View,
    binding: ViewDataBinding
) :
    RecyclerView.ViewHolder(view) {

    lateinit var mDataBinding: ViewDataBinding

    init {
        mDataBinding = binding
    }

    fun bind(
        bean: ArticleModel,
        position: Int,
        itemClickListener: ItemTouchListener?
    ) {
        if (mDataBinding is ItemArticleSmallLayoutBinding) {
            val viewBinding = mDataBinding as ItemArticleSmallLayoutBinding
            viewBinding.setArticleModel(bean)
            // Requires imageUrl to hold at least one entry, since an empty list throws here,
            // whereas the big-font holder skips the image.
            viewBinding.itemArticleSmallImage.setImageUrl(bean.imageUrl[0])
            viewBinding.itemArticleSmallShareImage.setImageUrl(bean.shareImage)

            // Both the row and the share strip go through onItemClick, with the position fixed at bind time.
            viewBinding.itemArticleSmallLayout.setOnClickListener { v ->
                itemClickListener?.onItemClick(this, v, position)
            }
            viewBinding.itemArticleSmallShareLayout.setOnClickListener { v ->
                itemClickListener?.onItemClick(this, v, position)
            }
            // Flushes the bindings immediately so a recycled row shows this bean before it is
            // drawn.
            viewBinding.executePendingBindings()
        }
    }

}
