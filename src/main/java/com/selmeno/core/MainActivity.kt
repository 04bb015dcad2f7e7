package com.selmeno.core

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.selmeno.core.base.BaseActivity
import com.selmeno.core.base.MyApplication
import com.selmeno.core.dialog.TaskUserPopDialog
import com.selmeno.core.fragment.ZFFragment
import com.selmeno.core.model.event.EventCancelGuideShow
import com.selmeno.core.model.event.EventGuideShow
import com.selmeno.core.model.event.EventRefreshBottomBar
import com.selmeno.core.net.AppUrl
import com.selmeno.core.net.NetActionHelper
import com.selmeno.core.net.request.BaseRequestData
import com.selmeno.core.net.request.LocationUploadRequest
import com.selmeno.core.net.response.MineInfoResponse
import com.selmeno.core.net.response.TaskUserPopResponse
import com.selmeno.core.ui.mine.MineJavaFragment
import com.selmeno.core.ui.shoutu.ShouTuFragment
import com.zenreren.libcommon.model.JkAddress
import com.zenreren.libcommon.permission.JkCheckPermissionUtil
import com.zenreren.libcommon.permission.callback.IJkPermissionCallback
import com.zenreren.libcommon.utils.JkEventBus
import com.zenreren.libcommon.utils.JkLogUtils
import com.zenreren.libcommon.utils.JkPackageUtils
import com.zenreren.libcommon.utils.JkToastUtils
import com.zenreren.libcommon.utils.location.XzLocationManager
import com.zenreren.libnetwork.callback.JkHttpCallback
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor
import app.helper.AesCrypto
import app.helper.AppConfig
import app.helper.RequestSigner
import app.listener.DebouncedClickListener
import app.log.logInfoActivity
import java.util.WeakHashMap
import kotlin.system.exitProcess

/**
 * Hosts three bottom tabs as fragments and, on start, restores the tab, refreshes the stored
 * package list, asks for popups and starts location after the permission check.
 */
class MainActivity : BaseActivity(), View.OnClickListener {
    private var lastBackPressTime: Long = 0 // 记录上次点击返回键的时间

    private lateinit var viewModel: MainViewModel

    /**
     * Two presses within 2000 ms end the process. Since lastBackPressTime starts at 0, the first
     * press always shows the toast and records the time.
     */
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime <= 2000) { // 2000ms 内再次按下返回键
            exitProcess(0) // 直接退出程序
        } else {
            JkToastUtils.showCenterToast("再按一次退出程序")
            lastBackPressTime = currentTime
        }
    }

    /**
     * Tab index to fragment: 0 is ZFFragment (tab2Layout), 1 is ShouTuFragment (tab3Layout), 2 is
     * MineJavaFragment (tab1Layout). The index does not follow the layout numbering.
     */
    private var currentTabIndex: Int = 0

    private var currentFragment: Fragment? = null

    override fun onLayoutView(): Int = R.layout.activity_main

    private var popupCount = 0


    private lateinit var tab1Layout: LinearLayout
    private lateinit var tab2Layout: LinearLayout
    private lateinit var tab3Layout: LinearLayout
    private lateinit var tab1Image: ImageView
    private lateinit var tab3Image: ImageView
    private lateinit var tab1Text: TextView
    private lateinit var tab2Text: TextView
    private lateinit var tab3Text: TextView

    override fun onCreateAfter(savedInstanceState: Bundle?) {


        initStatusBar(android.R.color.transparent)

        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        lifecycle.addObserver(viewModel)

        tab1Layout = findViewById(R.id.main_ll_tab1)
        tab2Layout = findViewById(R.id.main_ll_tab2)
        tab3Layout = findViewById(R.id.main_ll_tab3)
        tab1Image = findViewById(R.id.main_image_tab1)
        val tab2Image: ImageView = findViewById(R.id.main_image_tab2)
        tab3Image = findViewById(R.id.main_image_tab3)
        tab1Text = findViewById(R.id.main_text_tab1)
        tab2Text = findViewById(R.id.main_text_tab2)
        tab3Text = findViewById(R.id.main_text_tab3)

        // tab1Layout selects index 2. Tapping the tab that is already selected only posts a
        // refresh event naming its fragment, so the same fragment is never re-shown.
        tab1Layout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // 处理点击事件
                if (currentTabIndex != 2) {
                    currentTabIndex = 2
                    showFragment(MineJavaFragment::class.java.name)
                    updateTabStyle(currentTabIndex)
                    if (1 == MyApplication.showArticleListGuide) {
                        JkEventBus.get().postEvent(EventCancelGuideShow())
                    }
                } else {
                    JkEventBus.get().postEvent(EventRefreshBottomBar(MineJavaFragment::class.java.name))
                }
            }
        })


        // tab2Layout selects index 0, the only tab that posts EventGuideShow; the other two cancel
        // the guide.
        tab2Layout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // 处理点击事件
                if (currentTabIndex != 0) {
                    currentTabIndex = 0
                    showFragment(ZFFragment::class.java.name)
                    updateTabStyle(currentTabIndex)
                    if (1 == MyApplication.showArticleListGuide) {
                        JkEventBus.get().postEvent(EventGuideShow(2))
                    }
                } else {
                    JkEventBus.get().postEvent(EventRefreshBottomBar(ZFFragment::class.java.name))
                }
            }
        })


        tab3Layout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // 处理点击事件
                if (currentTabIndex != 1) {
                    currentTabIndex = 1
                    showFragment(ShouTuFragment::class.java.name)
                    updateTabStyle(currentTabIndex)
                    if (1 == MyApplication.showArticleListGuide) {
                        JkEventBus.get().postEvent(EventCancelGuideShow())
                    }
                } else {
                    JkEventBus.get().postEvent(EventRefreshBottomBar(ShouTuFragment::class.java.name))
                }
            }
        })

        // A missing key reads as 0. Index 2 and any unexpected value fall through to the else
        // branch and open MineJavaFragment.
        currentTabIndex = savedInstanceState?.getInt("curIndex") ?: 0

        when (currentTabIndex) {
            0 -> {
                showFragment(ZFFragment::class.java.name)
                updateTabStyle(currentTabIndex)
            }
            1 -> {
                showFragment(ShouTuFragment::class.java.name)
                updateTabStyle(currentTabIndex)
            }
           else -> {
               showFragment(MineJavaFragment::class.java.name)
               updateTabStyle(currentTabIndex)
           }
        }

        updateSharedPackages()
        // Shows the popup whose 1-based number the view model reports. Numbers outside the loaded
        // list are ignored by showTaskUserPop.
        viewModel.refreshCountLive.observe(this) { count ->
            logInfoActivity("TAG","当前显示的是第${count} 个弹框，总共${popupCount} 个")
            showTaskUserPop(count)
        }

        // 初始化时请求弹框数据
        requestTaskPopups()

        viewModel.fetchInstalledApkInfo()

        checkLocationPermission()
    }


    /**
     * Popups from the last successful request, indexed from 0 while popup numbers start at 1.
     */
    private var activeBeans: MutableList<MineInfoResponse.ActiveBean?>? = null

    override fun onDestroy() {
        super.onDestroy()

    }


    /**
     * Deep links pick a tab by name; unknown names and a missing extra change nothing. selectTab
     * is called only after showFragment, because showFragment is what sets currentFragment.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (null != intent) {
            val tabName = intent.getStringExtra("tabName")
            if (null != tabName) {
                when (tabName) {
                    "main/tabs/zhuanfa" -> {
                        currentTabIndex = 0
                        showFragment(ZFFragment::class.java.name)
                        (currentFragment as ZFFragment).selectTab(1)
                        updateTabStyle(currentTabIndex)
                        if (1 == MyApplication.showArticleListGuide) {
                            JkEventBus.get().postEvent(EventGuideShow(2))
                        }
                    }
                    "main/tabs/shoutu" -> {
                        currentTabIndex = 1
                        showFragment(ShouTuFragment::class.java.name)
                        updateTabStyle(currentTabIndex)
                    }
                    "main/tabs/mine" -> {
                        currentTabIndex = 2
                        showFragment(MineJavaFragment::class.java.name)
                        updateTabStyle(currentTabIndex)
                    }
                    "main/sc" -> {
                        currentTabIndex = 0
                        if (currentFragment is ZFFragment) {
                            (currentFragment as ZFFragment).selectTab(4)
                        } else {
                            showFragment(ZFFragment::class.java.name)
                            (currentFragment as ZFFragment).selectTab(4)
                        }
                        updateTabStyle(currentTabIndex)
                    }
                    "main/zf" -> {
                        currentTabIndex = 0
                        if (currentFragment is ZFFragment) {
                            (currentFragment as ZFFragment).selectTab(3)
                        } else {
                            showFragment(ZFFragment::class.java.name)
                            (currentFragment as ZFFragment).selectTab(3)
                        }
                        updateTabStyle(currentTabIndex)
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreateAfter to reopen the same tab after recreation.
        outState.putInt("curIndex", currentTabIndex)
    }

    override fun onClick(v: View?) {

    }

    /**
     * Only tab1 and tab3 change icons. Tab2 is marked by text colour alone: #333333 for the
     * selected tab, #999999 for the rest.
     */
    private fun updateTabStyle(tabIndex: Int) {
        when (tabIndex) {
            0 -> {
                tab1Image.setImageResource(R.mipmap.ico_main_mine_normal)
                tab3Image.setImageResource(R.mipmap.ico_main_st_normal)
                tab1Text.setTextColor(Color.parseColor("#999999"))
                tab2Text.setTextColor(Color.parseColor("#333333"))
                tab3Text.setTextColor(Color.parseColor("#999999"))
            }

            1 -> {
                tab1Image.setImageResource(R.mipmap.ico_main_mine_normal)
                tab3Image.setImageResource(R.mipmap.ico_main_st_press)
                tab1Text.setTextColor(Color.parseColor("#999999"))
                tab2Text.setTextColor(Color.parseColor("#999999"))
                tab3Text.setTextColor(Color.parseColor("#333333"))
            }

            2 -> {
                tab1Image.setImageResource(R.mipmap.ico_main_mine_press)
                tab3Image.setImageResource(R.mipmap.ico_main_st_normal)
                tab1Text.setTextColor(Color.parseColor("#333333"))
                tab2Text.setTextColor(Color.parseColor("#999999"))
                tab3Text.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    // 开始定位
    private fun startLocation() {
        // Location is stopped after the first result, success or not, so each call reports at most
        // once. Only a successful fix with a non-null address is uploaded.
        XzLocationManager.startLocation(this, object : XzLocationManager.IXzLocationCallback {
            override fun locationResult(b: Boolean, msg: String, address: JkAddress?) {
                if (b) {
                    if (null != address) {
                        val info = Gson().toJson(address)
                        //上报地址信息
                        uploadLocation(info)
                    }
                }
                XzLocationManager.stopLocation(this@MainActivity)
            }
        })
    }

    /**
     * 获取sharePackageName
     */
    private fun updateSharedPackages() {
        val str = AppConfig.getSharePackageName()
        JkLogUtils.i("TAG", "sharePackageName = $str")
        if (!TextUtils.isEmpty(str)) {
            try {
                val identify = AesCrypto.decryptHex(str, AppConfig.getAesKey())
                if (!TextUtils.isEmpty(identify)) {
                    val stringBuffer = StringBuffer()
                    if (identify.contains(",")) {
                        val arrays: Array<String> =
                            identify.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        arrays.forEach { pkgName ->
                            if (JkPackageUtils.getPackage(pkgName)) {
                                stringBuffer.append(pkgName).append(",")
                            }
                        }
                    } else {
                        val isExist: Boolean = JkPackageUtils.getPackage(identify)
                        if (isExist) {
                            stringBuffer.append(identify)
                        }
                    }
                    var installPackages = stringBuffer.toString()
                    // Removes the one trailing comma the loop leaves. For "a,c," the result is
                    // "a,c".
                    if (installPackages.length > 1) {
                        if (installPackages.endsWith(",")) {
                            installPackages = installPackages.substring(
                                0, installPackages.length - 1
                            )
                        }
                        AppConfig.saveInstallPackages(installPackages)
                    } else {
                        AppConfig.saveInstallPackages("")
                    }
                } else {
                    AppConfig.saveInstallPackages("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppConfig.saveInstallPackages("")
            }
        } else {
            AppConfig.saveInstallPackages("")
        }
    }

    /**
     * The JSON body is sent under an empty key, and the signature of the same request object goes
     * in the header.
     */
    private fun requestTaskPopups() {
        val popupRequest = BaseRequestData()
        val bodyJson = Gson().toJson(popupRequest)
        val headerSign = RequestSigner.signRequest(popupRequest)
        val headMap: MutableMap<String, String> = WeakHashMap()
        headMap["sppid"] = headerSign
        val bodyMap: MutableMap<String, String> = WeakHashMap()
        bodyMap[""] = bodyJson

        JkHttpProcessor.getInstance()
            .post(AppUrl.getHOST() + "/personalCenter/pops", headMap, bodyMap, object : JkHttpCallback<TaskUserPopResponse?>() {
                override fun onReqSuc(bean: TaskUserPopResponse?) {
                    logInfoActivity("TAG","弹框请求成功: ${bean?.active?.size}")
                    bean?.let {
                        if ("1" == it.ret_code) {
                            it.run {
                                // Shows popup 1 after 1000 ms. The rest follow one at a time as
                                // each dialog is dismissed. An empty or null list shows nothing.
                                if (null != it.active && it.active.size > 0) {
                                    popupCount = it.active.size
                                    activeBeans = it.active
                                    Handler().postDelayed({
                                        showTaskUserPop(1)
                                    }, 1000)
                                }
                            }
                        } else {
                            // Any ret_code other than "1" is handed to NetActionHelper.
                            NetActionHelper.getInstance().action(this@MainActivity, it)
                        }
                    }
                }
                // Failure is only logged, so no popups appear for this launch.
                override fun onReqFail(e: String?) {
                    logInfoActivity("TAG","弹框请求失败: $e")
                }
            })
    }


    private fun showTaskUserPop(count: Int) {
        logInfoActivity("TAG","当前显示的是:${count}个弹框")
        // count is 1-based. With 3 popups, counts 1 to 3 map to indexes 0 to 2, while 4 or 0
        // return here. Nothing is shown once the activity is finishing.
        if (isFinishing || count <= 0 || activeBeans == null || activeBeans!!.size <= count - 1) {
            return
        }
        val bean = activeBeans!![count - 1]
        if (null != bean) {
            val taskUserPopDialog = TaskUserPopDialog()

            val activeName = bean.activeName
            val activeDes = bean.activeDes
            val openType = bean.openType
            val url = bean.url

            val bundle = Bundle()
            // Kotlin's toString on a null value yields the text "null", so missing fields reach
            // the dialog as that text.
            bundle.putString("title", activeName.toString())
            bundle.putString("desc", activeDes.toString())
            bundle.putString("opt", openType.toString())
            bundle.putString("url", url.toString())
            taskUserPopDialog.arguments = bundle

            taskUserPopDialog.setListener(object : TaskUserPopDialog.DismissListener {
                override fun dismiss() {
                    // Advances the view model's count only while it is below popupCount, so
                    // dismissing the last popup does not request another.
                    if (viewModel.getRefreshCount() < popupCount) {
                        viewModel.incrementRefreshCount()
                    }
                }
            })

            val fragmentManager = supportFragmentManager // 获取 FragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction() // 开始事务
            fragmentTransaction.add(taskUserPopDialog, "mTaskUserPopDialog")
            // Allows the commit after state is saved, since the dialog can be shown from a delayed
            // callback.
            fragmentTransaction.commitAllowingStateLoss() // 提交事务
        }
    }

    private fun checkLocationPermission() {
        if (JkCheckPermissionUtil.checkPermission(
                arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
            )
        ) {
            // 说明已经获得该权限了
            startLocation()
        } else {
            // 去请求该权限
            JkCheckPermissionUtil.requestPermissions(
                this,
                arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
                object : IJkPermissionCallback {
                    override fun onReqGranted() {
                        startLocation()
                    }

                    // Denial does nothing, so location is not uploaded for this launch.
                    override fun onReqDenied() {
                    }
                })
        }
    }


    /**
     * Fragments are tagged with their class name, so each tab is created once and later only
     * hidden and shown. A new one needs a public no-arg constructor. Any exception is logged and
     * the tab is left unchanged.
     */
    private fun showFragment(name: String) {
        try {
            val fragmentTransition: FragmentTransaction =
                supportFragmentManager.beginTransaction()
            currentFragment?.let {
                fragmentTransition.hide(it)
            }

            currentFragment = supportFragmentManager.findFragmentByTag(name)
            if (currentFragment != null) {
                fragmentTransition.show(currentFragment!!)
                updateTabStyle(currentTabIndex)
            } else {
                currentFragment = Class.forName(name).newInstance() as? Fragment
                if (currentFragment != null) {
                    fragmentTransition.add(R.id.main_fl_container, currentFragment!!, name)
                } else {
                    JkToastUtils.showCenterToast("获取页面失败...请重新打开app")
                }
            }
            // Allows the commit after state is saved, so a deep link arriving then does not throw.
            fragmentTransition.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // 上报定位数据
    private fun uploadLocation(info: String?) {
        val request = LocationUploadRequest()
        // The location text goes through AppConfig.encode twice before it is sent.
        val str = AppConfig.encode(info)
        request.gps_info = AppConfig.encode(str)
        val bodyJson = Gson().toJson(request)
        val headerSign = RequestSigner.signRequest(request)
        val headMap: MutableMap<String, String> = WeakHashMap()
        headMap["sppid"] = headerSign
        val bodyMap: MutableMap<String, String> = WeakHashMap()
        bodyMap[""] = bodyJson
        JkHttpProcessor.getInstance()
            .post(AppUrl.getHOST() + "/userinfo/gpsinfo", headMap, bodyMap, LocationUploadCallback())
    }


}
