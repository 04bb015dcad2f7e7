/*
 * Decides, after the delay set by scheduleArticleGuide, whether to show the list guide on an
 * ArticleFragmentContent and on which row. It acts only when the parent is a ZhuanFaFragment whose
 * currentTypeId equals artType. It shows the guide only if the chosen row is past 0 and inside
 * listData, the guide is not cancelled, the parent is visible and no guide is already showing.
 */
package com.selmeno.core.ui.content

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.log.logInfoFragment
import com.selmeno.core.ui.zhuanfa.ZhuanFaFragment

class ArticleGuideRunnable
internal constructor(private val fragment: Fragment, private val content: ArticleFragmentContent) : Runnable {

    override fun run() {
        if (fragment is ZhuanFaFragment) {
            val currentTypeId = fragment.currentTypeId
            logInfoFragment(this.content, "TAG", "当前的--> " + this.content.artType + " , 选中的--> " + currentTypeId + " , userVisibleHint = " + this.content.userVisibleHint)

            if (this.content.artType == currentTypeId) {
                val layoutManager = this.content.recyclerView.layoutManager as LinearLayoutManager

                // For example, a last visible row of 7 gives row 5, while a last visible row of 2
                // gives 0 and nothing is shown.
                this.content.lastVisiblePosition = layoutManager.findLastVisibleItemPosition() - 2
                logInfoFragment(this.content, "TAG", "it = " + this.content.lastVisiblePosition)

                if (this.content.lastVisiblePosition > 0 && this.content.listData.size > this.content.lastVisiblePosition) {
                    try {
                        // If the row has no bound holder, a null view reaches showArticleGuide,
                        // which then shows nothing.
                        val holder = this.content.recyclerView.findViewHolderForLayoutPosition(this.content.lastVisiblePosition)

                        if (!this.content.guideCancelled) {
                            //1-请求值判断 2-是否当前可见 3-是否正在显示引导
                            if (fragment.isVisible && !this.content.guideShowing.get()) {
                                this.content.showArticleGuide(holder?.itemView, this.content.lastVisiblePosition)
                            }
                        }
                    } catch (ignored: Exception) {}
                }
            }
        }
    }
}
