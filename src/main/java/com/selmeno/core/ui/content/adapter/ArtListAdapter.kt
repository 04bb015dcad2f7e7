/*
 * Feeds a RecyclerView from a mixed list. ArticleModel entries get the big-font article layout and
 * every other entry gets the zhanwei layout. The view type is a layout id, which
 * onCreateViewHolder inflates through data binding and wraps in the matching holder.
 * onBindViewHolder passes the model and the current click listener to the holder's bind, and
 * binding the last row of a list longer than six entries calls the load-more listener.
 */
package com.selmeno.core.ui.content.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemTouchListener
import app.listener.TriggerListener
import cn.mivavio.dfw.databinding.ItemArticleSmallBigFontLayoutBinding
import cn.mivavio.dfw.databinding.ItemArticleSmallLayoutBinding
import cn.mivavio.dfw.databinding.ItemZhanweiLayoutBinding
import com.selmeno.core.R
import com.selmeno.core.model.ArticleModel

class ArtListAdapter(context: Context, list: MutableList<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Handed to holders at bind time, so rows bound before setItemClickListener keep a null
     * listener and ignore clicks until they are rebound.
     */
    private var itemClickListener: ItemTouchListener? = null
    private var loadMoreListener: TriggerListener? = null

    fun setLoadMoreListener(listener: TriggerListener) {
        loadMoreListener = listener
    }

    fun setItemClickListener(listener: ItemTouchListener) {
        this.itemClickListener = listener
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Every use goes through !!, so this must be non-null whenever the adapter is asked for its
     * count, types or bindings.
     */
    var items: MutableList<Any>? = list

    override fun getItemCount(): Int {
        return items!!.size
    }

    /**
     * The returned view type is the layout resource id itself, which onCreateViewHolder passes
     * straight to DataBindingUtil.inflate.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items!![position] is ArticleModel) {
            R.layout.item_article_small_big_font_layout
        } else {
            R.layout.item_zhanwei_layout
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ArticleSmallHolder -> {
                holder.bind(items!![position] as ArticleModel, position, itemClickListener)
            }

            is ArticleSmallBigFontHolder -> {
                holder.bind(items!![position] as ArticleModel, position, itemClickListener)
            }
        }

        //加载更多
        when {
            // Example: with 10 entries, binding position 9 calls onTrigger. With 6 or fewer
            // entries nothing is triggered. The call repeats whenever the last row is bound again.
            items!!.size > 6 -> {
                if (position == items!!.size - 1) {
                    loadMoreListener?.onTrigger()
                }
            }
        }
    }

    /**
     * Each cast assumes the generated binding class of the inflated layout, and a mismatch throws
     * ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_article_small_big_font_layout -> {
                val binding =
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
                ArticleSmallBigFontHolder(
                    (binding as ItemArticleSmallBigFontLayoutBinding).root, binding
                )
            }
            R.layout.item_article_small_layout -> {
                val binding =
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
                ArticleSmallHolder((binding as ItemArticleSmallLayoutBinding).root, binding)
            }
            else -> {
                val binding =
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
                ItemZhanWeiHolder((binding as ItemZhanweiLayoutBinding).root)
            }
        }
    }
}
