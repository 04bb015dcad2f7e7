package com.selmeno.core

import android.content.pm.ApplicationInfo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.selmeno.core.model.PkgInfoEntity
import com.selmeno.core.net.AppUrl
import com.selmeno.core.net.request.DataInfoRequest
import com.zenreren.libcommon.AppGlobals
import com.zenreren.libcommon.utils.JkMD5Util
import com.zenreren.libcommon.utils.JkPhoneUtils
import com.zenreren.libcommon.utils.JkStringUtils
import com.zenreren.libnetwork.callback.IJkHttpCallback
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor
import app.helper.UserManager
import app.log.logInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.common.util.device.SysInfo
import java.util.WeakHashMap

/**
 * The main screen's state: the number of the start-up popup now due (popup 1 is shown directly,
 * so the count starts there), and the report of the installed apps.
 */
class MainViewModel : ViewModel(), DefaultLifecycleObserver {
    private var refreshCount = 1

    val refreshCountLive = MutableLiveData<Int>()

    fun getRefreshCount(): Int = refreshCount

    fun incrementRefreshCount() {
        refreshCount++
        refreshCountLive.value = refreshCount
    }

    /** Reports the device and its installed (non-system) apps to the server. */
    fun fetchInstalledApkInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val app = AppGlobals.application
            val pm = app.packageManager
            val apps = pm.getInstalledPackages(0)
                .filter { it.applicationInfo != null && it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
                .map { PkgInfoEntity(it.packageName, pm.getApplicationLabel(it.applicationInfo!!).toString(), "", it.versionCode.toString(), it.versionName) }
            val request = DataInfoRequest()
            request.userId = UserManager.getInstance().userId
            request.channel = JkStringUtils.getAppChannel()
            request.packageName = app.packageName
            request.appVersionName = UserManager.getInstance().appVersion
            request.osModel = JkPhoneUtils.getMobileModel()
            request.osBrand = JkPhoneUtils.getMobileBrand()
            request.osVersion = SysInfo.getOsVersion()
            request.optime = (System.currentTimeMillis() / 1000).toString()
            request.intallApkNames = Gson().toJson(apps)
            val bodyJson = Gson().toJson(request)
            val headMap: MutableMap<String, String> = WeakHashMap()
            headMap["sppid"] = JkMD5Util.MD5Encode(bodyJson, "UTF-8")
            val bodyMap: MutableMap<String, String> = WeakHashMap()
            bodyMap[""] = bodyJson
            JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_REPORT_DEVICE_INFO, headMap, bodyMap, object : IJkHttpCallback {
                override fun onReqSuccess(response: String?) {
                    logInfoViewModel("TAG", "设备信息上报: $response")
                }

                override fun onReqFailed(reason: String?) {
                    logInfoViewModel("TAG", "设备信息上报失败: $reason")
                }
            })
        }
    }
}
