/*
 * Loads pages of the article list and switches the article source, publishing results through
 * LiveData the screen observes. Construction immediately requests page 1 with pullAction "up" and
 * the constructor's artSource. Both requests build a request object, serialize it to JSON, sign it
 * with RequestSigner into the sppid header and post it to AppUrl's host. A successful list
 * response fans out into the change-source flag, the paging value, the upload tips, the article
 * list and the loading flag. A source change first updates the cached source list in AppConfig,
 * then posts the new source. Every update uses postValue, so it reaches observers on the main
 * thread whichever thread the callback runs on.
 */
package com.selmeno.core.ui.content

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.helper.AppConfig
import app.helper.RequestSigner
import app.log.logDebugViewModel
import app.log.logInfoViewModel
import com.google.gson.Gson
import com.selmeno.core.model.ArtListUploadTipsModel
import com.selmeno.core.model.ArtSourceModel
import com.selmeno.core.model.ChangeArtSourceModel
import com.selmeno.core.net.AppUrl
import com.selmeno.core.net.NetActionHelper
import com.selmeno.core.net.request.ArtListRequest
import com.selmeno.core.net.request.ArtSourceChangeRequest
import com.selmeno.core.net.response.ArtListResponse
import com.selmeno.core.net.response.ArtSourceChangeResponse
import com.zenreren.libcommon.utils.JkToastUtils
import com.zenreren.libnetwork.callback.JkHttpCallback
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor
import java.util.WeakHashMap

class ArticleContentViewModel(
    private val activity: Activity,
    private val classify: Int,
    private val typeId:Int,
    private val artSource: String
) : ViewModel() {

    //loading
    private val loadingInput = MutableLiveData<Boolean>()
    /**
     * Exposed as MutableLiveData, so observers can also write it. true means a non-empty page
     * arrived. false covers an empty page, an error code, a null response or a failed request.
     */
    val loadingLiveData : MutableLiveData<Boolean> = loadingInput


    //文章列表历史
    private val artListInput = MutableLiveData<MutableList<Any>?>()
    /**
     * Holds the latest non-empty page only. An empty or null artlist leaves the previous list in
     * place.
     */
    val artListLiveData : MutableLiveData<MutableList<Any>?> = artListInput

    //上传文章与合辑 tips
    private val uploadTipsInput = MutableLiveData<ArtListUploadTipsModel?>()
    val uploadTips :LiveData<ArtListUploadTipsModel?> = uploadTipsInput

     //数据 是否显示 切换按钮
    private val showChangeSourceInput = MutableLiveData<Int?>()
    val showChangeSourceLiveData : LiveData<Int?> = showChangeSourceInput


    //文章源 切换成功
    private val changeSourceInput = MutableLiveData<ChangeArtSourceModel?>()
    val changeSourceLiveData : LiveData<ChangeArtSourceModel?> = changeSourceInput

    //分页参数
    private val listDataInput = MutableLiveData<String>()
    /**
     * Paging value from the last successful list response, the same kind of value requestArtList
     * sends as listData.
     */
    val listDataLiveData : LiveData<String> = listDataInput


    init {
        Log.i("TAG", "ArticleContentViewModel 构造..")
        // Runs on construction, so the first page loads as soon as the factory creates the model.
        // Later pages must be requested by the caller.
        requestArtList(1,"up", artSource,"")
    }

    /**
     * 切换 数据源
     */
    fun changeArtSource(typeId: Int,artsource:String){
        val request = ArtSourceChangeRequest(typeId,artsource)
        // The JSON body and the signature both come from the same request object, so typeId and
        // artsource are fixed before either is computed.
        val bodyJson = JsonConvertImpl<ArtSourceChangeRequest>().toJson(request)
        val signatureParam = RequestSigner.signRequest(request)
        val headers = WeakHashMap<String, String>()
        headers["sppid"] = signatureParam
        val params = WeakHashMap<String, String>()
        params[""] = bodyJson

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/article/changeSource", headers, params,
                object : JkHttpCallback<ArtSourceChangeResponse>() {
                    override fun onReqSuc(response: ArtSourceChangeResponse?) {
                        if (response != null) {
                            // ret_code "1" is success. Any other code shows a toast with msg_desc
                            // and posts nothing, and a null response is dropped silently.
                            if ("1" == response.ret_code) {
                                //切换 artsource 成功

                                //本地保存
                                try {
                                    val cacheArticleData = AppConfig.getArtSourceInfo()
                                    // No cache yet, so a one-element list built from the new
                                    // source is stored.
                                    if (cacheArticleData.isEmpty()) {
                                        logDebugViewModel("TAG", "本地没有该内容源==> 新保存一份")

                                        //获取之保存一份
                                        val data = listOf(ArtSourceModel(response.nowTypeid, response.nowArtSourceName, response.nowArtSource))
                                        val toJson = Gson().toJson(data)
                                        AppConfig.setArtSourceInfo(toJson)
                                    } else {
                                        var ifSaveAll = false
                                        //有缓存 看看是否需要更新切换
                                        val objectListType = ArtSourceListTypeToken().type
                                        val cacheList = Gson().fromJson<List<ArtSourceModel>>(cacheArticleData, objectListType)
                                        if (cacheList != null && cacheList.isNotEmpty()) {
                                            // Every cached entry whose type id equals nowTypeid
                                            // gets the new source and name. For example, with
                                            // cached ids [3, 5] and nowTypeid 5, only the second
                                            // entry is rewritten. If nothing matches, or nowTypeid
                                            // is null, the cache is not rewritten and the new type
                                            // is not appended.
                                            cacheList.forEach {
                                                if (response.nowTypeid != null && it.getArtTypeId() == response.nowTypeid) {
                                                    it.setArtSource(response.nowArtSource)
                                                    it.setArtTypeName(response.nowArtSourceName)
                                                    ifSaveAll = true
                                                }
                                            }
                                            if (ifSaveAll) {
                                                logDebugViewModel("TAG", "本地有该内容源==> 更新完保存")
                                                AppConfig.setArtSourceInfo(Gson().toJson(cacheList))
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A cache read or parse failure is only printed. The change is
                                    // still posted to changeSourceLiveData afterwards.
                                    e.printStackTrace()
                                }

                                //只是切换 内容源
                                changeSourceInput.postValue(ChangeArtSourceModel(response.nowTypeid, response.nowArtSourceName,response.nowArtSource))

                            } else {
                                JkToastUtils.showCenterToast("切换文章源失败: " + response.msg_desc)
                            }
                        }
                    }

                    // Transport failure shows the error as a toast and posts nothing, so
                    // changeSourceLiveData keeps its old value.
                    override fun onReqFail(errorInfo: String?) {
                        logDebugViewModel("TAG", "切换文章源失败: $errorInfo")
                        JkToastUtils.showCenterToast("切换文章源失败: $errorInfo")
                    }
                })
    }




    /**
     * 请求文章列表
     */
    fun requestArtList(pageNo: Int, pullAction: String,artsource:String,listData:String) {
        val request = ArtListRequest()
        request.classify = classify
        request.pageNo = pageNo
        request.typeid = typeId
        request.artsource = artsource
        request.pullAction = pullAction
        // Always "list", whatever the caller passes.
        request.sceneType = "list"
        request.listData = listData

        val bodyJson = JsonConvertImpl<ArtListRequest>().toJson(request)
        val signatureParam = RequestSigner.signRequest(request)
        val headers = WeakHashMap<String, String>()
        headers["sppid"] = signatureParam
        val params = WeakHashMap<String, String>()
        params[""] = bodyJson

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/article/list", headers, params, object : JkHttpCallback<ArtListResponse?>() {
            override fun onReqSuc(artListResponse: ArtListResponse?) {
                logInfoViewModel("TAG", "文章列表请求成功:$artListResponse")
                if (artListResponse != null) {
                    // On ret_code "1", the flag, paging value and tips are posted, and the list is
                    // posted too when it is non-empty. On any other code, NetActionHelper handles
                    // the response with the activity, and only loading is set to false.
                    if ("1" == artListResponse.ret_code) {

                        //是否显示 切换按钮
                        showChangeSourceInput.postValue(artListResponse.show_change_artsoure)


                        //分页参数
                        listDataInput.postValue(artListResponse.listData)


                        //上传文章 tips
                        uploadTipsInput.postValue(ArtListUploadTipsModel(artListResponse.showup,artListResponse.showupMsg))


                        //更新本地文章列表
                        if (artListResponse.artlist != null && artListResponse.artlist.size > 0) {
                            artListInput.postValue(artListResponse.artlist as MutableList<Any>)
                            loadingInput.postValue(true)
                        } else {
                            // An empty or null artlist posts false and leaves artListLiveData
                            // unchanged.
                            loadingInput.postValue(false)
                        }
                    } else {
                        NetActionHelper.getInstance().action(activity, artListResponse)
                        loadingInput.postValue(false)
                    }
                } else {
                    loadingInput.postValue(false)
                }
            }

            override fun onReqFail(errorInfo: String) {
                logInfoViewModel("TAG", "文章列表请求失败:$errorInfo")
                loadingInput.postValue(false)
            }
        })
    }

    /**
     * Supplies the activity and list parameters, which the view model needs because it has no
     * no-argument constructor.
     */
    class ArticleContentViewModelFactory(
        private val activity: Activity,
        private val classify: Int,
        private val typeId: Int,
        private val artSource: String
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always returns an ArticleContentViewModel built from the stored
         * arguments.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ArticleContentViewModel(activity, classify, typeId, artSource) as T
        }
    }
}
