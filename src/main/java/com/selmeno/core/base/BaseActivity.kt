/*
 * Base for activities. onCreate inflates the layout id from onLayoutView unless it is -1, then
 * hands control to onCreateAfter, where subclasses build their views. onPause and onResume report
 * each pause and resume to MobclickAgent. The status-bar helpers configure an ImmersionBar for
 * this activity and keep it in mImmersionBar until onDestroy drops it. setStatusBar sizes a
 * placeholder view to the status-bar height.
 */
package com.selmeno.core.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.zenreren.libcommon.utils.StatusBarUtils
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity() {

    private var mImmersionBar: ImmersionBar? = null
    private var mSystemBigFont: Boolean = false

    /**
     * activity 创建后
     */
    abstract fun onCreateAfter(savedInstanceState: Bundle?)

    /**
     * 初始化VIEW
     */
    abstract fun onLayoutView(): Int

    /**
     * Colors the status bar, uses dark status icons, keeps fitsSystemWindows on and leaves
     * keyboard handling off. It does nothing once the activity is finishing. The settings take
     * effect only when init() is called last.
     */
    fun initStatusBar(color: Int) {
        if (isFinishing) return
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.statusBarColor(color)
        mImmersionBar?.statusBarDarkFont(true)
        mImmersionBar?.fitsSystemWindows(true)
        mImmersionBar?.keyboardEnable(false)
        mImmersionBar?.init()
    }

    /**
     * Same as initStatusBar, except the caller picks fitsSystemWindows. It defaults to false,
     * which lets content draw under the status bar.
     */
    fun initStatusBarWithFit(color: Int, fitsLayout: Boolean = false) {
        if (isFinishing) return
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.statusBarColor(color)
        mImmersionBar?.statusBarDarkFont(true)
        mImmersionBar?.fitsSystemWindows(fitsLayout)
        mImmersionBar?.keyboardEnable(false)
        mImmersionBar?.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 means the subclass sets its own content view, for example in onCreateAfter.
        // onLayoutView is called twice here, so it should return the same id each time.
        if (-1 != onLayoutView()) {
            setContentView(onLayoutView())
        }
        onCreateAfter(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Non-null only after initStatusBar or initStatusBarWithFit has run. ImmersionBar 3 releases
        // itself with the activity, so only the reference is dropped.
        if (mImmersionBar != null) {
            mImmersionBar = null
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    fun setStatusBar(view: View?) {
        val layoutParams = view?.layoutParams
        // The view becomes a full-width spacer as tall as the status bar. A null view is ignored.
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = StatusBarUtils.getStatusBarHeight()
        view?.layoutParams = layoutParams
    }

    fun systemBigFont() = mSystemBigFont
}
