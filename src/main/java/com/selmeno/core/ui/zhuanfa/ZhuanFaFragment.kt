/*
 * Shows article categories as swipeable tabs: a ViewPager paged by TabFragmentPageAdapter with a
 * MagicIndicator title strip bound to it. The category list comes from
 * ZhuanFaViewModel.typesLiveData, and each emission with a non-empty type list is stored in
 * mTabConfig and rebuilds the tabs through initTabs. EventBus subscribers, registered in onCreate
 * and unregistered in onDestroy, rename the TypesBean objects held in mTabConfig in place and
 * refresh the navigator, or move the pager to a channel. Until the first emission mTabConfig is
 * null, so these events do nothing. The share image opens a channel manager for a result, and
 * handleEditResult hands the edited lists to the view model.
 */
package com.selmeno.core.ui.zhuanfa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.helper.AppConfig
import app.helper.Navigator
import app.log.logDebugFragment
import cn.mivavio.dfw.databinding.FragmentZhuanfaBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selmeno.core.adapter.TabFragmentPageAdapter
import com.selmeno.core.base.BaseFragment
import com.selmeno.core.base.MyApplication
import com.selmeno.core.model.ArtSourceModel
import com.selmeno.core.model.event.EventChangeBenDiArtType
import com.selmeno.core.model.event.EventClickChannelJump
import com.selmeno.core.model.event.EventGuideShow
import com.selmeno.core.model.event.EventUpdateArtSourceTitle
import com.selmeno.core.net.response.ArticleTypeResponse
import com.zenreren.libcommon.utils.JkEventBus
import com.zenreren.libcommon.utils.JkLogUtils
import com.zenreren.libcommon.widget.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhuanFaFragment : BaseFragment() {

    /**
     * Nullable so it can be read safely through ?. before inflation; set in onCreateView and read
     * by onViewCreated.
     */
    private var binding : FragmentZhuanfaBinding? = null
    /**
     * Cached from the binding in onViewCreated; the event handlers and initTabs reach the views
     * only through these two fields.
     */
    private var magicIndicator: MagicIndicator? = null
    private var viewPager: ViewPager? = null

    private lateinit var zhuanFaViewModel: ZhuanFaViewModel

    private var mTabConfig : ArticleTypeResponse? = null

    /**
     * Readable from outside but written only here: by the pager listener on each page change and
     * once after the first selection in initTabs.
     */
    var currentTypeId = 0 // 当前的文章分类Id
        private set

    /**
     * Tags the channel manager launch so onActivityResult handles only that result.
     */
    private val editRequestCode = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so the @Subscribe handlers below can
        // fire whenever the fragment exists.
        JkEventBus.get().registerEvent(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // activity!! requires the fragment to be attached when the view is created.
        val factory =
            ZhuanFaViewModel.ZhuanFaViewModelFactory(
                activity!!)
        // Scoped to this fragment, so the same view model instance is returned when the view is
        // created again.
        zhuanFaViewModel = ViewModelProvider(this, factory) [ZhuanFaViewModel::class.java]
        binding = FragmentZhuanfaBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        magicIndicator = binding?.magicIndicator
        viewPager = binding?.viewPager

        // Bound to viewLifecycleOwner, so the observer is removed with the view; a new view gets a
        // new observer, and LiveData hands it the latest value, which rebuilds the tabs.
        zhuanFaViewModel.typesLiveData.observe(viewLifecycleOwner, object : Observer<ArticleTypeResponse?> {
            override fun onChanged(response: ArticleTypeResponse?) {
                mTabConfig = response
                mTabConfig?.let {
                    // A null or empty type list still replaces mTabConfig but leaves the existing
                    // tabs as they are.
                    if (it.types != null && it.types.size > 0) {
                        initTabs(mTabConfig!!.types, mTabConfig!!.displayindex)
                    }
                }
            }
        })

        binding?.let {
            it.shareImage?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Skips the launch while the activity is absent or finishing.
                    if (activity != null && !activity!!.isFinishing) {
                        Navigator.getInstance().openChannelManagerForResult(
                            this@ZhuanFaFragment,
                            editRequestCode)
                    }
                }

            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeArtSourceTitleTypeName(event: EventUpdateArtSourceTitle) {
        // The matching beans are changed in place. The title views read typename from the same
        // list, so notifyDataSetChanged shows the new name without rebuilding the pager.
        var artTypeId = event.artTypeId
        var artTypeName = event.artTypeName
        var artSource = event.artSource

        mTabConfig?.let { tabConfig ->
            tabConfig.types?.let { types ->
                if (types.isNotEmpty()) {
                    var list = tabConfig.types
                    // No break: every bean whose typeid matches is updated, and the navigator is
                    // refreshed once per match. For example, an event with artTypeId 12 changes
                    // only the bean whose typeid is 12.
                    for (bean in list) {
                        if (artTypeId == bean.typeid) {
                            bean.artsource = artSource
                            bean.typename = artTypeName
                            magicIndicator?.navigator?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeBenDiArtTypeName(event: EventChangeBenDiArtType) {
        mTabConfig?.let { tabConfig ->
            tabConfig.types?.let { types ->
                if (types.isNotEmpty()) {
                    JkLogUtils.d("TAG", "本地收到消息了")
                    var list = tabConfig.types
                    for (bean in list) {

                        // Only the 801 bean is touched, and the name is compared first, so an
                        // event that repeats the current name causes no refresh.
                        if (801 == bean.typeid) { // 本地
                            if (bean.typename == event.bendi_name) {
                                JkLogUtils.d("TAG", "本地的分类名称是一样的")
                            } else {
                                JkLogUtils.d("TAG", "本地的分类名称是不一样的")

                                bean.typename = event.bendi_name
                                magicIndicator?.navigator?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jumpClickChannel(jump: EventClickChannelJump?) {

        jump?.let {
            try {
                var channelId = it.channelId
                // Events that arrive before the first non-empty type list are ignored.
                if (mTabConfig != null && mTabConfig!!.types != null && mTabConfig!!.types.size > 0) {
                    var index = 0
                    // index tracks the list position of value. With typeids [801, 12, 30] and
                    // channelId 30, the pager moves to page 2.
                    mTabConfig!!.types.forEach { value ->
                        if (value.typeid == channelId) {
                            // The pager scrolls smoothly, and the indicator is told directly as
                            // well, so its highlight follows at once.
                            viewPager?.setCurrentItem(index, true)
                            magicIndicator?.onPageSelected(index)
                            // forEach is inline, so this return leaves jumpClickChannel at the
                            // first match. If nothing matches, the page stays as it is.
                            return
                        }

                        index++
                    }
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleEditResult(intent: Intent) {
        // Nothing changes unless "edit" is true. The "result" list becomes the new user tab list,
        // and "add" holds the added channels.
        val edit = intent.getBooleanExtra("edit", false)
        val result = intent.getSerializableExtra("result") as ArrayList<ArticleTypeResponse.TypesBean>
        val addList = intent.getSerializableExtra("add") as ArrayList<ArticleTypeResponse.TypesBean>
        // addList 是增加的频道

        if (edit) {
            // The extras are copied into fresh lists before they are handed to the view model.
            var mResult = ArrayList<ArticleTypeResponse.TypesBean>()
            var mAddList = ArrayList<ArticleTypeResponse.TypesBean>()
            var changedUserChannel = ArticleTypeResponse()
            var changedPersistList = ArticleTypeResponse()

            // An empty result list publishes and caches nothing, which keeps the current tabs.
            if (result.size > 0) {
                result.forEach { s ->
                    mResult.add(s)
                }

                // version and displayindex are copied from the current mTabConfig, so it must be
                // non-null here.
                changedUserChannel.types = mResult
                changedUserChannel.version = mTabConfig!!.version
                changedUserChannel.displayindex = mTabConfig!!.displayindex

                //发布更新tab消息
                zhuanFaViewModel.publishTypes(changedUserChannel)
                //写入缓存
                zhuanFaViewModel.cacheTypes(changedUserChannel)
            }

            // Whenever edit is true, persistTypes is called, with an empty list when nothing was
            // added. For example, 3 result beans and 0 added beans publish and cache 3 beans and
            // persist an empty list.
            if (addList.size > 0) {
                addList.forEach { s ->
                    mAddList.add(s)
                }

                changedPersistList.types = mAddList
                changedPersistList.version = mTabConfig!!.version
                changedPersistList.displayindex = mTabConfig!!.displayindex
                zhuanFaViewModel.persistTypes(changedPersistList)
            } else {
                // 没有新增频道时也持久化空列表
                changedPersistList.types = mAddList
                changedPersistList.version = mTabConfig!!.version
                changedPersistList.displayindex = mTabConfig!!.displayindex
                zhuanFaViewModel.persistTypes(changedPersistList)
            }
        }
    }

    private fun initTabs(tabs: List<ArticleTypeResponse.TypesBean>,
                         displayIndex: Int) {
        try {
            // The GPS name is applied first, and the saved art-source names below are applied
            // after it, so a saved entry for typeid 801 overrides the location name.
            if (!MyApplication.mGPSLocationInfo.isNullOrEmpty()) {
                tabs.forEach {
                    if (801 == it.typeid) { // 本地是801，使用定位返回的地址
                        it.typename = MyApplication.mGPSLocationInfo
                    }
                }
            }

            var mArtSourceModels: MutableList<ArtSourceModel> = arrayListOf()
            // Saved art sources are a JSON list of ArtSourceModel. Each entry whose artTypeId
            // matches a tab sets that tab's artsource and name. If parsing fails, the exception is
            // caught here and tabs keep the names already applied.
            val artSourceInfos = AppConfig.getArtSourceInfo()
            if (artSourceInfos.isNotEmpty()) {
                logDebugFragment("TAG", "本地有切换的文章源")
                try {
                    val typeToken = object : TypeToken<MutableList<ArtSourceModel>>() {}.type
                    mArtSourceModels =
                        Gson().fromJson<MutableList<ArtSourceModel>>(artSourceInfos, typeToken)
                    mArtSourceModels?.let {
                        if (it.isNotEmpty()) {
                            for (artSourceModel in mArtSourceModels) {
                                for (bean in tabs) {
                                    if (artSourceModel.artTypeId == bean.typeid) {
                                        bean.artsource = artSourceModel.artSource
                                        bean.typename = artSourceModel.artTypeName
                                    }
                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                logDebugFragment("TAG", "本地没有切换的文章源")
            }

            // A new navigator and adapter are built on every call, replacing those from the
            // previous list.
            val commonNavigator = CommonNavigator(context)
            commonNavigator.setAdapter(object : CommonNavigatorAdapter() {

                override fun getCount(): Int {
                    return tabs.size
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.setColors(Color.parseColor("#FE6F61") )
                    indicator.setLineHeight(10f)
                    indicator.setRoundRadius(6f)
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                    return indicator
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView: ScaleTransitionPagerTitleView =
                        ScaleTransitionPagerTitleView(
                            this@ZhuanFaFragment.context
                        )
                    simplePagerTitleView.setNormalColor(Color.parseColor("#999999"))
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"))
                    // The name is read when the title view is created, so in-place renames appear
                    // after navigator.notifyDataSetChanged.
                    simplePagerTitleView.text = tabs[index].typename.toString()
                    simplePagerTitleView.setPadding(25, 0, 25, 0)
                    simplePagerTitleView.textSize = 18f

                    simplePagerTitleView.setOnClickListener(object: View.OnClickListener{

                        override fun onClick(v: View?) {
                            try {
                                viewPager?.setCurrentItem(index)
                            } catch (e: java.lang.IllegalStateException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    })

                    return simplePagerTitleView
                }

            })

            // Built from mTabConfig.types. This is the same list as tabs, because initTabs is only
            // called with it.
            val pagerFragmentAdapter = TabFragmentPageAdapter(
                getChildFragmentManager(), mTabConfig!!.types
            )

            viewPager?.adapter = pagerFragmentAdapter

            // The listeners of the last tab list (this one's and the indicator's, bound again
            // below) go first, so only the current tabs are followed.
            viewPager?.clearOnPageChangeListeners()
            // Keeps currentTypeId in step with swipes and title clicks. A position past the end of
            // tabs gives -1.
            viewPager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    currentTypeId = if (tabs.size > position) tabs[position].typeid else -1
                }

            })

            // The indicator gets its navigator before it is bound, so the bind reaches the new
            // titles.
            magicIndicator?.setNavigator(commonNavigator)
            ViewPagerHelper.bind(magicIndicator, viewPager)

            // The pager and the indicator are both moved to displayIndex.
            viewPager?.setCurrentItem(displayIndex, true)
            magicIndicator?.onPageSelected(displayIndex)

            // Set directly, because no page-change callback fires when displayIndex is already the
            // current page. displayIndex must be a valid index into tabs; otherwise this lookup
            // throws, and the catch below leaves currentTypeId unchanged.
            currentTypeId = tabs[displayIndex].typeid
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs when show or hide toggles this fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) { // 显示的时候
            // Posts the guide event each time the fragment becomes visible while the flag is 1.
            if (1 == MyApplication.showArticleListGuide) { // 需要显示教程的时候
                JkEventBus.get().postEvent(EventGuideShow(2))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and canceled results are ignored, and a null data intent is skipped.
        if (requestCode == editRequestCode && resultCode == Activity.RESULT_OK) {
            logDebugFragment("TAG", "onActivityResult")
            data?.let { handleEditResult(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the handlers stop firing once the fragment
        // is destroyed.
        JkEventBus.get().unRegisterEvent(this)
    }

}
