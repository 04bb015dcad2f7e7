/*
 * Shows a pull-to-refresh, load-more list of articles for one article type and source, backed by
 * ArticleContentViewModel. The arguments from newInstance are read in onCreate. The view model and
 * binding are built in onCreateView, and the views and adapter are wired in onViewCreated.
 * LiveData observers are attached only in onLazyLoadData. onRefresh, onLoadmore and the adapter's
 * load-more trigger all call requestArtList with the shared page, loadDirection, artSource and
 * pageToken, and the list observer prepends or appends according to loadDirection. A one-shot
 * highlight guide is scheduled through ArticleGuideRunnable from setUserVisibleHint or an event,
 * and article taps open the detail page or a share flow.
 */
package com.selmeno.core.ui.content

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ShareDownloadDialog
import app.listener.ItemTouchListener
import app.listener.TriggerListener
import app.log.logInfoFragment
import app.share.ShareHelper
import app.helper.AppConfig
import app.helper.Navigator
import cn.mivavio.dfw.databinding.FragmentArticleContentBinding
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Builder
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.selmeno.core.R
import com.selmeno.core.base.BaseFragment
import com.selmeno.core.base.MyApplication
import com.selmeno.core.model.ArticleModel
import com.selmeno.core.model.event.EventCancelGuideShow
import com.selmeno.core.model.event.EventGuideShow
import com.selmeno.core.model.event.EventUpdateArtSourceTitle
import com.selmeno.core.ui.content.adapter.ArtListAdapter
import com.selmeno.core.widget.MyRelativeGuide
import com.zenreren.libcommon.image.JkImageLoader
import com.zenreren.libcommon.permission.JkCheckPermissionUtil
import com.zenreren.libcommon.utils.JkEventBus
import com.zenreren.libcommon.utils.JkPackageUtils
import com.zenreren.libcommon.utils.JkToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The fragment is its own item click listener for the adapter and its own SpringView listener, so
 * onItemClick, onRefresh and onLoadmore are called back by those widgets.
 */
class ArticleFragmentContent : BaseFragment(), ItemTouchListener, SpringView.OnFreshListener
{
    private lateinit var viewModel: ArticleContentViewModel
    // The same list object is handed to ArtListAdapter, so it is changed in place and followed by
    // a notify call. It is internal so that ArticleGuideRunnable can bounds-check the row it
    // picks.
    internal lateinit var listData : MutableList<Any>
    private lateinit var adapter : ArtListAdapter
    private lateinit var dataBinding: FragmentArticleContentBinding
    // This is a getter, so it reads from the current binding on every use and needs onCreateView
    // to have run.
    private val progressBar: ProgressBar get() = dataBinding.progressBar

    private lateinit var springView: SpringView
    internal lateinit var recyclerView: RecyclerView
    private lateinit var uploadTipsLayout: LinearLayout
    private lateinit var uploadTipsText: TextView
    private lateinit var uploadTipsButton: TextView
    private lateinit var goTopView: ImageView

    // Captured in the guide's onShowed callback and used by the highlight's click handler to
    // remove the guide.
    private var currentGuide: Controller? = null
    // Written by ArticleGuideRunnable as the last visible row minus 2; it is the row the guide
    // highlights.
    internal var lastVisiblePosition : Int = 0
    internal var guideCancelled: Boolean = false
    // Set to true in onShowed and to false in onRemoved. ArticleGuideRunnable checks it so that a
    // second guide is not opened over one already shown.
    internal var guideShowing: AtomicBoolean = AtomicBoolean(false)
    // Stays -1 when the argument is missing. ArticleGuideRunnable compares it with the parent's
    // currentTypeId.
    internal var artType : Int = -1
    private var classifyType: Int = -1
    // Replaced by the source reported in changeSourceLiveData, and sent with every list request.
    internal var artSource: String = ""
    // Holds the last token delivered by listDataLiveData and is passed back on every request. It
    // is cleared in onDestroyView.
    private var pageToken: String = ""
    // Starts at 1, goes up by one each time loadingLiveData reports true, and is reset to 1 when
    // the source changes.
    private var page = 1
    // Set to "up" by refresh and to "down" by load-more. The list observer reads it when data
    // arrives to decide whether to prepend or append.
    private var loadDirection: String = "up"

    companion object {
        /**
         * Puts the three values into the arguments bundle under the keys read back in onCreate,
         * which keeps them across fragment recreation.
         */
        fun newInstance(artType: Int, classifyType: Int, artSource : String): ArticleFragmentContent {
            val args = Bundle()
            args.putInt("KEY_ART_TYPE", artType)
            args.putInt("KEY_CLASSIFY_TYPE", classifyType)
            args.putString("KEY_ART_SOURCE_TYPE", artSource)
            return ArticleFragmentContent()
                .apply {
                    arguments = args
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the defaults declared on the fields stay in place.
        arguments?.let {
            artType = it.getInt("KEY_ART_TYPE", -1)
            classifyType = it.getInt("KEY_CLASSIFY_TYPE", -1)
            artSource = it.getString("KEY_ART_SOURCE_TYPE", "")
        }
        logInfoFragment(this,"TAG","onCreate==> artSource = $artSource")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // Subscribes the @Subscribe methods below; the matching unregister is in onDestroy.
        JkEventBus.get().registerEvent(this)
        logInfoFragment(this,"TAG","onCreateView==> type = $artType")
        // Passing this fragment as the owner scopes the view model to the fragment rather than to
        // its view. The activity!! call requires the fragment to be attached.
        val factory = ArticleContentViewModel.ArticleContentViewModelFactory(activity!!, classifyType, artType,
            artSource)
        viewModel = ViewModelProvider(this, factory).get(ArticleContentViewModel::class.java)

        dataBinding = FragmentArticleContentBinding.inflate(inflater)

        return dataBinding.root
    }

    override fun onDestroy()
    {
        super.onDestroy()
        JkEventBus.get().unRegisterEvent(this)
        logInfoFragment(this, "TAG", "onDestroy==> type = $artType")
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        // Clears the first-load flag that onLazyLoadData sets to true, so the flag follows the
        // lifetime of the view.
        super.setFirstLoadData(false)
        pageToken = ""
        logInfoFragment(this,"TAG","onDestroyView==> type = $artType")
    }

    override fun onDetach()
    {
        super.onDetach()

        logInfoFragment(this, "TAG", "onDetach==> type = $artType")
    }

    override fun onHiddenChanged(hidden: Boolean)
    {
        super.onHiddenChanged(hidden)

        logInfoFragment(this, "TAG", "onHiddenChanged---> $hidden")
    }

    override fun onLazyLoadData()
    {
        // It comes from a delayed post: a view gone by then has no owner for the observers, and
        // the next showing loads instead.
        if (view == null) return
        super.onLazyLoadData()
        super.setFirstLoadData(true)
        // Hides the spinner that onViewCreated made visible.
        progressBar.visibility = View.GONE

        // Every observer below uses viewLifecycleOwner, so each is dropped with the view, and
        // nothing is observed until the lazy load has run.
        viewModel.uploadTips.observe(viewLifecycleOwner, Observer {
            // A null value, or any show value other than 1, hides the tips bar.
            if (1 == it?.show) {
                uploadTipsLayout.visibility = View.VISIBLE
                uploadTipsText.text = it.showDesc
            } else {
                uploadTipsLayout.visibility = View.GONE
            }
        })

        // Only the value 1 shows the change-source button; null or any other value hides it.
        // Visibility is written only when it actually changes.
        viewModel.showChangeSourceLiveData.observe(viewLifecycleOwner, Observer { it ->
            if(null == it || 1 != it)
            {
                val oldVisibility = dataBinding.articleContentChangeArtSourceView.visibility
                if(oldVisibility != View.GONE)
                {
                    dataBinding.articleContentChangeArtSourceView.visibility = View.GONE
                }
            }
            else
            {
                val oldVisibility = dataBinding.articleContentChangeArtSourceView.visibility
                if(oldVisibility != View.VISIBLE)
                {
                    dataBinding.articleContentChangeArtSourceView.visibility = View.VISIBLE
                }
            }
        })

        // The value carried here is the paging token, kept for the next request.
        viewModel.listDataLiveData.observe(viewLifecycleOwner, Observer {
            this.pageToken = it
        })

        // Handles a completed source switch. It shows a toast and, after 2000 ms, re-enables the
        // button and restores its normal icon. It then empties the list, adopts the new source,
        // resets page to 1 and starts a refresh. Finally it posts an event so that other
        // subscribers can update the title.
        viewModel.changeSourceLiveData.observe(viewLifecycleOwner, Observer {
            JkToastUtils.showCenterToast("已切换到${it!!.artTypeName}")

            try
            {
                dataBinding.articleContentChangeArtSourceView.postDelayed({
                    dataBinding.articleContentChangeArtSourceView.isEnabled = true
                    JkImageLoader.getInstance().loadImageRes(dataBinding.articleContentChangeArtSourceView, R.mipmap.ico_check_art_source)
                }, 2000)
            }
            catch (e:Exception)
            {
                e.printStackTrace()
            }

            listData.clear()
            // RecyclerView throws IllegalStateException if notified while it is computing layout,
            // so in that case the notify is posted to run afterward.
            if(!recyclerView.isComputingLayout)
            {
                adapter.notifyDataSetChanged()
            }
            else
            {
                recyclerView.post {
                    adapter.notifyDataSetChanged()
                }
            }

            this@ArticleFragmentContent.artSource = it.artSource
            page = 1
            // Starts the header refresh after 50 ms. That reaches onRefresh, which requests page 1
            // of the new source with direction "up".
            springView.callFreshDelay(50)

            JkEventBus.get().postEvent(EventUpdateArtSourceTitle(it.artTypeId, it.artTypeName, it.artSource))
        })

        // For example, with the list [A, B] and an incoming [X], direction "up" gives [X, A, B]
        // and "down" gives [A, B, X]. The direction used is whichever request was made last.
        viewModel.artListLiveData.observe(viewLifecycleOwner, Observer {
            logInfoFragment(this,"TAG","加载文章列表 观察: ${it!!.size}")

            if("up" == this.loadDirection)
            {
                listData.addAll(0, it)
            }
            else
            {
                listData.addAll(it)
            }
            adapter.notifyDataSetChanged()
        })

        //监听是否加载完成
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            springView.onFinishFreshAndLoad()

            if (it) {
                logInfoFragment(this, "TAG", "it = true")
                page += 1

            } else {
                logInfoFragment(this, "TAG", "it = false")
            }
        })

        // Also reaches this fragment's own eventGuideShow, because the fragment registered for
        // events in onCreateView.
        if (1 == MyApplication.showArticleListGuide) {
            JkEventBus.get().postEvent(EventGuideShow(2))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        logInfoFragment(this, "TAG", "onViewCreated==> type = $artType")

        try
        {
            // Location permission is checked and requested only for artType 801. The callback
            // ignores the outcome, and any exception is swallowed, so the setup below runs either
            // way.
            if(801 == artType)
            {
                val isGranted = JkCheckPermissionUtil.checkPermission(arrayOf("android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"))
                if(!isGranted)
                {
                    //没有获取到权限
                    JkCheckPermissionUtil.requestPermissions(requireActivity(), arrayOf("android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"), EmptyPermissionCallback())
                }
            }
        }
        catch (e:Exception)
        { }

        // A new list and adapter are built for every view creation, and the list is shared with
        // the adapter by reference.
        listData = ArrayList()
        adapter = ArtListAdapter(context!!,
            listData
        )
        // The adapter's load-more trigger follows the same path as onLoadmore.
        adapter.setLoadMoreListener(object : TriggerListener
        {
            override fun onTrigger()
            {
                loadDirection = "down"

                viewModel.requestArtList(page, loadDirection, artSource, pageToken)
            }
        })
        adapter.setItemClickListener(this)

        recyclerView = dataBinding.articleContentListView
        springView = dataBinding.springRefreshView
        uploadTipsLayout = dataBinding.articleContentUploadTipsLayout
        uploadTipsText = dataBinding.articleContentUploadTipsDescText
        uploadTipsButton = dataBinding.articleContentUploadTipsButton
        goTopView = dataBinding.articleContentGoTop

        goTopView.setOnClickListener {
            recyclerView.scrollToPosition(0)
        }

        // The listener is a shared singleton that only posts an event.
        uploadTipsButton.setOnClickListener(ChooseZfTabClickListener)

        progressBar.visibility = View.VISIBLE
        springView.footer = DefaultFooter(springView.context)
        springView.header = DefaultHeader(springView.context)
        springView.type = SpringView.Type.FOLLOW
        // BOTH enables the pull-down header and the pull-up footer, which drive onRefresh and
        // onLoadmore.
        springView.give = SpringView.Give.BOTH
        springView.listener = this
        recyclerView.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration =
            context?.let { DividerItemDecoration(it, DividerItemDecoration.VERTICAL) }
        dividerItemDecoration?.setDrawable(resources.getDrawable(R.drawable.drawable_divider_item_shape))
        recyclerView.addItemDecoration(dividerItemDecoration!!)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {})
        // The button stays disabled and shows the alternate icon until the changeSourceLiveData
        // handler restores it 2000 ms after a switch.
        dataBinding.articleContentChangeArtSourceView.setOnClickListener {
            dataBinding.articleContentChangeArtSourceView.isEnabled = false
            JkImageLoader.getInstance().loadImageRes(dataBinding.articleContentChangeArtSourceView, R.mipmap.ico_check_art_source_cd)
            viewModel.changeArtSource(artType, artSource)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean)
    {
        super.setUserVisibleHint(isVisibleToUser)

        // On becoming visible, the guide is scheduled only if it has not been cancelled, the flag
        // is 1 and both mask image values are non-empty.
        if (isVisibleToUser)
        {
            val hasTopImg = MyApplication.showArticleListGuideMaskTopPic.isNotEmpty()
            val hasBottomImg = MyApplication.showArticleListGuideMaskBottomPic.isNotEmpty()

            if (!guideCancelled && 1 == MyApplication.showArticleListGuide && hasTopImg && hasBottomImg)
            {
                logInfoFragment(this,"TAG","setUserVisibleHint--》 显示 --> $isVisible ,, parent : ${this.parentFragment?.isVisible} ,, $isVisibleToUser")

                scheduleArticleGuide()
            }
        }
    }

    // Posts ArticleGuideRunnable to a Handler on the calling thread's looper, so visible rows are
    // read 600 ms later. Nothing happens without a parent fragment.
    private fun scheduleArticleGuide() {
        val parent = parentFragment
        if (parent != null) {
            Handler().postDelayed(ArticleGuideRunnable(parent, this), 600L)
        }
    }

    // The page counter is not reset here, so a pull-down sends the current page with direction
    // "up".
    override fun onRefresh()
    {
        loadDirection = "up"

        viewModel.requestArtList(page, loadDirection, artSource, pageToken)
    }

    override fun onLoadmore()
    {
        loadDirection = "down"

        viewModel.requestArtList(page, loadDirection, artSource, pageToken)
    }

    // The handler dispatches on the id of the tapped child view. Each branch checks the position
    // against listData and acts only on ArticleModel items.
    override fun onItemClick(holder: RecyclerView.ViewHolder?, view: View?, position: Int)
    {
        logInfoFragment(this,"TAG", "onItemClick:pos = $position, id = ${view?.id}")
        when(view?.id)
        {
            R.id.item_article_small_share_layout -> {
                if (listData.size > position)
                {
                    val item = listData[position]
                    if(item is ArticleModel)
                    {
                        // With no dialog settings at all, the article is shared directly.
                        val mShareDownloadDialogBean = MyApplication.mShareDownloadDialogBean
                        if (mShareDownloadDialogBean == null)
                        {
                            shareArticle(item)
                        }
                        else
                        {
                            val is_constraint = mShareDownloadDialogBean.is_constraint
                            // For example, a null is_constraint with isShareAllowed() false shares
                            // directly. An is_constraint of 1, or isShareAllowed() true, goes on
                            // to the package check.
                            if ((is_constraint == null || 1 != is_constraint) && !AppConfig.isShareAllowed())
                            {
                                shareArticle(item)
                            }
                            else
                            {
                                val app_package_name: String = MyApplication.mShareDownloadDialogBean.app_package_name
                                val app_versioncode = MyApplication.mShareDownloadDialogBean.app_versioncode
                                // If the app named by the settings passes the check for that
                                // package name and version code, the article is shared without any
                                // dialog.
                                if (JkPackageUtils.checkWlAppValid(app_package_name, app_versioncode))
                                {
                                    shareArticle(item)
                                }
                                else
                                {
                                    // A dialog error, a button type of 1, or an empty URL falls
                                    // back to sharing; any other URL is opened in the browser. Any
                                    // exception thrown while building or showing the dialog also
                                    // falls back to sharing.
                                    try
                                    {
                                        ShareDownloadDialog(requireContext(), object :
                                            ShareDownloadDialog.ShareDownloadListener{
                                            override fun error()
                                            {
                                                shareArticle(item)
                                            }

                                            override fun onBtn1Click(type: Int, url: String)
                                            {
                                                if (1 == type) {
                                                    shareArticle(item)
                                                } else {
                                                    //判断url是否为空
                                                    if ("" == url)
                                                        shareArticle(item)
                                                    else {
                                                        Navigator.getInstance().openBrowser(requireActivity(), url)
                                                    }
                                                }
                                            }

                                            override fun onBtn2Click(type: Int, url: String)
                                            {
                                                if (1 == type) {
                                                    shareArticle(item)
                                                } else {
                                                    //判断url是否为空
                                                    if ("" == url)
                                                        shareArticle(item)
                                                    else {
                                                        Navigator.getInstance().openBrowser(requireActivity(), url)
                                                    }
                                                }
                                            }
                                        }).show()
                                    }
                                    catch (e: Exception) {
                                        e.printStackTrace()
                                        shareArticle(item)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            R.id.item_article_small_layout -> {
                if (listData.size > position)
                {
                    val item = listData[position]
                    if(item is ArticleModel)
                    {
                        // Opens the detail page with the item's identifiers. It throws if the
                        // fragment is no longer attached to an activity.
                        Navigator.getInstance().openWebDetail(activity
                            ?: throw NullPointerException(), item.artId, item.artTypeId,
                            item.artClassify, item.requestId, item.ctxData)
                    }
                    else
                    {
                        logInfoFragment(this,"TAG", "未知类型")
                    }
                }
                else
                {
                    logInfoFragment(this,"TAG", "安全点击 不正确")
                }
            }
        }
    }

    // Long presses are ignored.
    override fun onItemLongClick(holder: RecyclerView.ViewHolder?, view: View?, position: Int)
    {

    }

    // Builds a single highlight over the given row view, with a layout placed above it. A null
    // view shows nothing, which happens when ArticleGuideRunnable finds no view holder.
    internal fun showArticleGuide(view: View?, position: Int) {
        if (view != null) {
            val options: HighlightOptions = HighlightOptions.Builder()
                .setRelativeGuide(MyRelativeGuide(R.layout.layout_guide_art_list, Gravity.TOP,
                        10))
                .setOnClickListener(View.OnClickListener {
                    // Tapping the highlight opens the same detail page as tapping that row, then
                    // removes the guide through the controller captured in onShowed.
                    if (listData.size > position)
                    {
                        if (listData.size > position)
                        {
                            val item = listData[position]
                            if(item is ArticleModel)
                            {
                                Navigator.getInstance().openWebDetail(activity
                                    ?: throw NullPointerException(), item.artId, item.artTypeId,
                                    item.artClassify, item.requestId, item.ctxData)
                            }
                            else
                            {
                                logInfoFragment(this,"TAG", "未知类型")
                            }
                        }
                        else
                        {
                            logInfoFragment(this,"TAG", "安全点击 不正确")
                        }
                    }

                    currentGuide?.remove()
                })
                .build()

            val guide: GuidePage
                = GuidePage.newInstance()
                .addHighLightWithOptions(view, options)
                .setBackgroundColor(Color.parseColor("#90000000"))
                .setEverywhereCancelable(true)

            if (activity != null) {
                // The label is the day's date in yyyyMMdd form, and setShowCounts(1) below caps
                // how often the guide is shown for that label.
                val date = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())

                val builder: Builder
                        = NewbieGuide.with(this)
                        .setLabel(date)
                        .anchor(activity!!.window.decorView)
                        .setOnGuideChangedListener(object : OnGuideChangedListener {
                            override fun onShowed(controller: Controller?) {
                                guideShowing.set(true)
                                currentGuide = controller
                            }

                            // Only the showing flag is cleared here; currentGuide keeps the old
                            // controller until the next onShowed.
                            override fun onRemoved(controller: Controller?) {
                                guideShowing.set(false)
                            }
                        })
                        .addGuidePage(guide)

                builder.setShowCounts(1).show()
            }
        }
    }

    // Returns without sharing when the activity is gone or finishing. A null or empty shareTarget,
    // or one equal to timegroupTarget, requests timegroupTarget; any other value requests
    // timelineTarget.
    private fun shareArticle(item:ArticleModel){
        if(activity == null || activity!!.isFinishing)
            return
        if(item.shareTarget == null || "" == item.shareTarget){
            ShareHelper.requestShareInfo(activity!!, ShareHelper.articleTarget, ShareHelper.timegroupTarget, null,
                item.ctxData, item.artId)

        }else if(ShareHelper.timegroupTarget == item.shareTarget){
            ShareHelper.requestShareInfo(activity!!, ShareHelper.articleTarget, ShareHelper.timegroupTarget, null, item.ctxData,
                item.artId)
        }else{
            ShareHelper.requestShareInfo(activity!!, ShareHelper.articleTarget,
                ShareHelper.timelineTarget, null, item.ctxData, item.artId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventCancelGuideShow(event: EventCancelGuideShow) {
        logInfoFragment(this,"TAG","EventBus-1-》收到取消消息")
        // Checked by setUserVisibleHint and ArticleGuideRunnable, so no guide is scheduled or
        // shown while this is set.
        guideCancelled = true
    }

    // Reacts only to type 2, which is the type posted by onLazyLoadData. It clears any earlier
    // cancel first, and it leaves visibility and type matching to ArticleGuideRunnable.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventGuideShow(event: EventGuideShow) {
        if (2 == event.type) {
            this@ArticleFragmentContent.guideCancelled = false
            val hasTopImg = MyApplication.showArticleListGuideMaskTopPic.isNotEmpty()
            val hasBottomImg = MyApplication.showArticleListGuideMaskBottomPic.isNotEmpty()
            logInfoFragment(this,"TAG","EventBus-1-》$guideCancelled")

            if (1 == MyApplication.showArticleListGuide && hasTopImg && hasBottomImg)
            {
                scheduleArticleGuide()
            }
        }
    }
}
