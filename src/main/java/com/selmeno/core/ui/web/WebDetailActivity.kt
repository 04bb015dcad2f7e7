/*
 * Shows an article detail page in a WebView, with an optional collect toggle in the toolbar and a
 * row of share images. onCreateAfter reads the article ids from the intent, builds
 * WebDetailViewModel and requests the details. The artDetail observer then stores ctxData and
 * collect state, adds the share image views and loads the page URL. Tapping a share image reaches
 * shareArticleTo through ShareItemClickListener, which records shareIndex and sets pendingShare.
 * onResume then checks for an installed share package, and an EventBus poster result reloads the
 * image at shareIndex. The activity registers with the event bus in onCreateAfter and unregisters
 * in onDestroy.
 */
package com.selmeno.core.ui.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dialog.NoSharePackageDialog
import app.helper.RequestSigner
import app.helper.UserManager
import app.log.logInfoActivity
import app.share.ShareHelper
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.selmeno.core.R
import com.selmeno.core.base.BaseActivity
import com.selmeno.core.model.event.EventHBMergeFinish
import com.selmeno.core.net.AndroidJsUtils
import com.selmeno.core.net.AppUrl
import com.selmeno.core.net.NetActionHelper
import com.selmeno.core.net.request.CollectArtRequest
import com.selmeno.core.net.response.ArtDetailResponse
import com.selmeno.core.net.response.CollectArtResponse
import com.zenreren.libcommon.image.JkImageLoader
import com.zenreren.libcommon.utils.JkEventBus
import com.zenreren.libcommon.utils.JkPixUtils
import com.zenreren.libcommon.utils.JkToastUtils
import com.zenreren.libnetwork.callback.JkHttpCallback
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.WeakHashMap

class WebDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Replaced by the intent extra in onCreateAfter; a null or empty value there closes the
     * activity.
     */
    private var artId: String? = "0"
    private var requestId: String? = ""
    /**
     * Starts as the intent extra and is replaced by each detail response; it is sent with both
     * collect and share requests.
     */
    private var ctxData: String? = ""
    private var artTypeId = 0
    private var artClassify = 0
    /**
     * Set from the detail response; only the value 1 shows and enables the toolbar collect icon.
     */
    private var allowStore = 0
    /**
     * 1 shows the collected icon and any other value shows the uncollected one; it is updated from
     * each detail response and each successful collect response.
     */
    private var store = 0

    /**
     * UI
     */
    private lateinit var mNavBackView: LinearLayout
    private lateinit var mNavTitleView: TextView
    private lateinit var titleRightIcon: ImageView
    private lateinit var mWebView: WebView
    private lateinit var mShareLayout: LinearLayout

    private lateinit var mWebDetailViewModel: WebDetailViewModel
    /**
     * Index of the last tapped share image, matched against the view tags set in loadShareImages
     * when a poster result arrives.
     */
    private var shareIndex = 0
    /**
     * Assigned only when a detail response carries a non-empty list, so it stays null otherwise
     * and hbMergeFinish then does nothing.
     */
    private var shareModels: List<ArtDetailResponse.ShareModel>? = null
    /**
     * Set by shareArticleTo and consumed once by the next onResume.
     */
    private var pendingShare = false

    //获取本地分享包名
    private val hasSharePkgLazy: Lazy<String> = lazy(HasSharePkgInitializer())
    private fun getLocalHasSharePkg(): String = hasSharePkgLazy.value

    override fun onLayoutView(): Int {
        return R.layout.activty_web_detail
    }

    override fun onCreateAfter(savedInstanceState: Bundle?) {
        initStatusBar(android.R.color.transparent)
        JkEventBus.get().registerEvent(this)
        val intent = intent
        artId = intent.getStringExtra("artId")
        requestId = intent.getStringExtra("requestId")
        ctxData = intent.getStringExtra("ctxData")
        artTypeId = intent.getIntExtra("artTypeId", 0)
        artClassify = intent.getIntExtra("artClassify", 0)

        // Returning here skips every findViewById below, which is why onDestroy checks that
        // mWebView is initialized before destroying it.
        if (artId == null || "" == artId) {
            finish()
            return
        }

        // artId!! cannot fail here because of the check above.
        val webDetailViewModelFactory = WebDetailViewModel.WebDetailViewModelFactory(this, artId!!, artTypeId, artClassify, requestId, ctxData)
        mWebDetailViewModel = ViewModelProvider(this, webDetailViewModelFactory).get(WebDetailViewModel::class.java)
        mWebDetailViewModel.activity = this
        // The request starts before the observer is attached; LiveData hands the latest value to
        // the observer when it subscribes, so an early result is still delivered.
        mWebDetailViewModel.requestArtDetail()

        mNavBackView = findViewById(R.id.ll_backLayout)
        mNavTitleView = findViewById(R.id.tv_tool_bar_title)
        mNavBackView.visibility = View.VISIBLE
        mNavTitleView.text = "精彩文章"
        titleRightIcon = findViewById(R.id.image_tool_bar_menu2)

        mWebView = findViewById(R.id.web_detail_content)
        mShareLayout = findViewById(R.id.web_detail_share_layout)

        mNavBackView.setOnClickListener(this)

        mWebDetailViewModel.artDetail.observe(this@WebDetailActivity, Observer {
            val url = it.openUrl
            ctxData = it.ctxData
            allowStore = it.allowStore
            store = it.store

            // For any value other than 1, the icon gets no click listener and keeps its layout
            // state.
            when (allowStore) {
                1 -> {
                    titleRightIcon.setOnClickListener(this)
                    titleRightIcon.visibility = View.VISIBLE
                    if (1 == store) {
                        titleRightIcon.setImageResource(R.mipmap.icon_collect_yes)
                    } else {
                        titleRightIcon.setImageResource(R.mipmap.icon_collect_no)
                    }
                }
            }

            val models = it.shareModels
            if (models != null && models.isNotEmpty()) {
                shareModels = models
                loadShareImages(models)
            }

            // The WebView is configured only when the response has a non-empty URL, together with
            // its sppId header value.
            if ("" != url) {
                val sppId = it.sppId
                configureWebView(url, sppId)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        JkEventBus.get().unRegisterEvent(this)
        if (::mWebView.isInitialized) {
            mWebView.destroy()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the check, so returning from a share shows the popup at most
        // once.
        if (pendingShare) {
            pendingShare = false
            //判断是否有分享包，没有就提示用户安装
            val hasShareApp = getLocalHasSharePkg()
            // An empty package result means no share package was found, so the install hint dialog
            // is shown.
            if (hasShareApp.isEmpty()) {
                showSharePopup()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_backLayout -> {
                finish()
            }
            R.id.image_tool_bar_menu2 -> {
                // Sends the current store value; the response's store then replaces it and picks
                // the icon.
                collectArt(store)
            }
        }
    }

    /**
     * EventBus 、合成海报结果
     * @param event Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hbMergeFinish(event: EventHBMergeFinish) {
        // Type 1 means the poster was made. For example, after tapping the third share image,
        // shareIndex is 2, so the view tagged 2 reloads shareModels[2].modelImg, replacing the
        // mask drawable set in shareArticleTo.
        val type = event.type
        if (1 == type) {
            val size = shareModels?.size
            // The size check keeps shareIndex inside the list before it is indexed.
            if (size != null && size > shareIndex) {
                //获取view
                val viewWithTag = mShareLayout.findViewWithTag<ImageView>(shareIndex)
                viewWithTag?.let {
                    val hbUrl = "${shareModels!![shareIndex].modelImg}"
                    JkImageLoader.getInstance().loadImageToBitmap(hbUrl, object : JkImageLoader.IImageLoaderCallback {
                        override fun onResourceReady(resource: Bitmap) {
                            resource?.let {
                                viewWithTag.setImageBitmap(resource)
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {}
                    })
                }
            }
        } else {
            // Any type other than 1 only shows this toast; the tapped image keeps its mask.
            JkToastUtils.showCenterToast("合成海报失败，请尝试其他分享方法!")
        }
    }

    //加载分享图片、点击事件注册
    private fun loadShareImages(list: List<ArtDetailResponse.ShareModel>) {
        // Each model gets a 128x64 dp ImageView whose Int tag is its list index, so hbMergeFinish
        // can find it again by shareIndex.
        for ((index, model) in list.withIndex()) {
            val width = JkPixUtils.dp2px(128f)
            val height = JkPixUtils.dp2px(64f)

            val layoutParams = LinearLayout.LayoutParams(width, height)
            //动态创建ImageView来显示分享图片，并设置点击事件
            val imageView = ImageView(this@WebDetailActivity)

            imageView.layoutParams = layoutParams
            imageView.tag = index
            JkImageLoader.getInstance().loadImageToBitmap(model.modelImg, ShareImageCallback(imageView))
            //设置点击事件
            val clickListener = ShareItemClickListener(this@WebDetailActivity, index, model)
            imageView.setOnClickListener(clickListener)
            mShareLayout.addView(imageView)
        }
    }



    /**
     * 收藏文章、取消收藏文章
     */
    private fun collectArt(status: Int) {
        // The request carries the ids and ctxData of the current article plus the requested store
        // status.
        val request = CollectArtRequest().apply {
            this.artId = this@WebDetailActivity.artId
            this.artTypeId = this@WebDetailActivity.artTypeId
            this.artClassify = this@WebDetailActivity.artClassify
            this.store = status
            this.ctxData = this@WebDetailActivity.ctxData
        }
        val jsonParam = JsonConvertImpl<CollectArtRequest>().toJson(request)
        Log.e("collectArt", "collectArt: =============$jsonParam")
        // The signature of the request is sent as the sppid header.
        val sppid = RequestSigner.signRequest(request)
        val header: MutableMap<String, String> = WeakHashMap()
        header["sppid"] = sppid
        val param: MutableMap<String, String> = WeakHashMap()
        param[""] = jsonParam
        JkHttpProcessor.getInstance()
                .post("${AppUrl.getHOST()}/article/store", header, param, object : JkHttpCallback<CollectArtResponse>() {
                    override fun onReqSuc(bean: CollectArtResponse?) {
                        bean?.let {
                            // ret_code "1" applies the returned store and updates the icon; any
                            // other code is handed to NetActionHelper for handling in this
                            // activity.
                            when (it.ret_code) {
                                "1" -> {
                                    this@WebDetailActivity.store = bean.store
                                    if (1 == this@WebDetailActivity.store) {
                                        titleRightIcon.setImageResource(R.mipmap.icon_collect_yes)
                                    } else {
                                        titleRightIcon.setImageResource(R.mipmap.icon_collect_no)
                                    }
                                }
                                else -> {
                                    val netActionHelper: NetActionHelper = NetActionHelper.getInstance()
                                    netActionHelper.action(this@WebDetailActivity, it)
                                }
                            }
                        }
                    }

                    override fun onReqFail(error: String?) {
                        // A failed request is only logged; store and the icon stay unchanged.
                        logInfoActivity(this@WebDetailActivity, "TAG", "收藏失败: $error")
                    }
                })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(url: String, sppId: String) {
        mWebView.setWebChromeClient(object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap {
                // Falls back to the app logo when the WebView supplies no default video poster.
                return if (super.getDefaultVideoPoster() == null) {
                    BitmapFactory.decodeResource(resources, R.mipmap.app_logo)
                } else super.getDefaultVideoPoster()
            }
        })
        mWebView.setWebViewClient(ArticleWebViewClient())
        val webSettings = mWebView.getSettings()
        webSettings.setAllowFileAccess(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        webSettings.setAppCacheEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setGeolocationEnabled(true)
        webSettings.setSupportZoom(false)
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE)
        val appCachePath = getDir("appcache", MODE_PRIVATE)
        webSettings.setAppCachePath(appCachePath.path)
        val databasePath = getDir("databases", MODE_PRIVATE)
        webSettings.setDatabasePath(databasePath.path)
        val geolocationDatabasePath = getDir("geolocation", MODE_PRIVATE)
        webSettings.setGeolocationDatabasePath(geolocationDatabasePath.path)
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND)
        // Exposes AndroidJsUtils to page scripts as the JavaScript object named "android".
        mWebView.addJavascriptInterface(AndroidJsUtils(this@WebDetailActivity, this@WebDetailActivity, false), "android")
        val appSysName = getString(R.string.string_sysname)
        // sppid, the user token and the system name are passed as extra request headers with this
        // page load.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["sppid"] = sppId
        val userManager: UserManager = UserManager.get()
        val token = userManager.userToken
        map["token"] = token
        map["sysname"] = appSysName
        mWebView.loadUrl(url, map)
        // Cookies are synced after the load call.
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().sync()
    }

    /**
     * Chooses one of four requests from two tests. A shareType equal to articleImgTarget shares a
     * poster; any other type shares the article link. The target then selects timeline or
     * timegroup. For any other target no request is made, but pendingShare and shareIndex are
     * already set, so the package check in onResume still runs.
     */
    fun shareArticleTo(view: ImageView, position: Int, shareType: String, shareTarget: String) {
        logInfoActivity(this, "TAG", "shareArticle--> $position , type = $shareType , target : $shareTarget")
        pendingShare = true
        shareIndex = position
        val shareHelper = ShareHelper.instance
        if (shareHelper.articleImgTarget == shareType) {
            // The mask stays on the tapped image until a successful poster event reloads it.
            view.setImageDrawable(resources.getDrawable(R.mipmap.ico_article_share_hb_mask))
            //分享平台为朋友圈
            if (shareHelper.timelineTarget == shareTarget) {
                logInfoActivity(this, "TAG", "分享朋友圈海报啊..")
                val articleImgTarget = shareHelper.articleImgTarget
                val timelineTarget = shareHelper.timelineTarget
                ShareHelper.requestShareInfo(this, articleImgTarget, timelineTarget, null, ctxData, artId!!)
            } else if (shareHelper.timegroupTarget == shareTarget) {
                //分享平台为微信群
                logInfoActivity(this, "TAG", "分享微信海报啊..")
                val articleImgTarget = shareHelper.articleImgTarget
                val timegroupTarget = shareHelper.timegroupTarget
                ShareHelper.requestShareInfo(this, articleImgTarget, timegroupTarget, null, ctxData, artId!!)
            }
        } else {
            //分享平台为朋友圈
            if (shareHelper.timelineTarget == shareTarget) {
                logInfoActivity(this, "TAG", "分享朋友圈文章链接啊..")
                val articleTarget = shareHelper.articleTarget
                val timelineTarget = shareHelper.timelineTarget
                ShareHelper.requestShareInfo(this, articleTarget, timelineTarget, null, ctxData, artId!!)
            } else if (shareHelper.timegroupTarget == shareTarget) {
                //分享平台为微信群
                logInfoActivity(this, "TAG", "分享微信文章链接啊..")
                val articleTarget = shareHelper.articleTarget
                val timegroupTarget = shareHelper.timegroupTarget
                ShareHelper.requestShareInfo(this, articleTarget, timegroupTarget, null, ctxData, artId!!)
            }
        }
    }

    //没有安装微信、微信好友群etc.
    fun showSharePopup() {
        // Any throwable from building or showing the dialog is caught and printed, so the activity
        // keeps running.
        try {
            val sharePkgTip = getSharePkgTip()
            val dialog = NoSharePackageDialog(this@WebDetailActivity, sharePkgTip)
            dialog.show()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * The tip text is built once by SharePkgTipInitializer on first use and then reused.
     */
    private val sharePkgTipLazy = lazy(SharePkgTipInitializer())
    private fun getSharePkgTip() = sharePkgTipLazy.value
}
