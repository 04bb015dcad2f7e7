/*
 * Loads the article type list for a screen. The constructor immediately posts a signed request to
 * the type list endpoint, and results reach observers only through typesLiveData. A reply with ret
 * code "1" goes through dispatchResponse, which compares it by version with the locally cached
 * copy and either stores and publishes the new list or republishes the cached one. A failed
 * request or null reply falls back to the cached copy, and if there is none nothing is posted. A
 * second stored list, read by readSavedTypes and written by persistTypes, is kept apart from the
 * cache.
 */
package com.selmeno.core.ui.zhuanfa;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.BaseRequestData;
import com.selmeno.core.net.response.ArticleTypeResponse;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.helper.AppConfig;
import app.helper.RequestSigner;
import app.log.LogKt;

import java.util.Objects;
import java.util.WeakHashMap;

public final class ZhuanFaViewModel extends ViewModel {

    public MutableLiveData<ArticleTypeResponse> typesLiveData;

    /**
     * Building the view model starts the request, so each instance fetches once; a later refresh
     * needs an explicit requestTypes call.
     */
    public ZhuanFaViewModel(Activity activity) {
        LogKt.logInfoViewModel(this, "TAG", "ZhuanFaViewModel..构造");
        typesLiveData = new MutableLiveData<>();
        //        保存本地
        //        如果加载失败则读取本地，否则使用后台返回来的数据
        requestTypes(activity);
    }

    /**
     * Needed because the view model takes an Activity argument that the default provider cannot
     * supply; create ignores modelClass and always builds a ZhuanFaViewModel.
     */
    public static final class ZhuanFaViewModelFactory implements ViewModelProvider.Factory {

        public final Activity hostActivity;

        public ZhuanFaViewModelFactory(Activity activity) {
            super();
            this.hostActivity = activity;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ZhuanFaViewModel(hostActivity);
        }
    }

    /**
     * Returns null when the cached text is empty, otherwise the object parsed from the JSON that
     * cacheTypes stores.
     */
    public ArticleTypeResponse readCachedTypes() {
        String json = AppConfig.getCachedTypesJson();
        if (!"".equals(json)) {
            JsonConvertImpl jsonConvert = new JsonConvertImpl<>();
            ArticleTypeResponse response = (ArticleTypeResponse) jsonConvert.convert(json, ArticleTypeResponse.class);
            return response;
        }
        return null;
    }

    public MutableLiveData<ArticleTypeResponse> getTypesLiveData() {
        return typesLiveData;
    }

    /**
     * Same parsing as readCachedTypes, but over the separate saved slot that persistTypes writes.
     */
    public ArticleTypeResponse readSavedTypes() {
        String json = AppConfig.getSavedTypesJson();
        if ("".equals(json)) {
            return null;
        }
        JsonConvertImpl jsonConvert = new JsonConvertImpl<>();
        ArticleTypeResponse response = (ArticleTypeResponse) jsonConvert.convert(json, ArticleTypeResponse.class);
        return response;
    }


    public void requestTypes(Activity activity) {
        BaseRequestData requestData = new BaseRequestData();
        JsonConvertImpl jsonConvert = new JsonConvertImpl<>();
        String requestJsonString = jsonConvert.toJson(requestData);
        // The signature computed from the request object is sent as the sppid header.
        String sppid = RequestSigner.signRequest(requestData);
        WeakHashMap<String, String> headerMap = new WeakHashMap<>();
        headerMap.put("sppid", sppid);
        WeakHashMap<String, String> body = new WeakHashMap<>();
        body.put("", requestJsonString);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/type/list", headerMap, body, new JkHttpCallback<ArticleTypeResponse>() {
            @Override
            public void onReqSuc(ArticleTypeResponse response) {
                if (response != null) {
                    // Ret code "1" marks success; any other code is passed with the activity to
                    // NetActionHelper and nothing is posted here.
                    if ("1".equals(response.getRet_code())) {
                        dispatchResponse(response);
                    } else {
                        NetActionHelper.getInstance().action(activity, response);
                    }
                } else {
                    // A null body is handled like a failure: the cached list is shown if one
                    // exists.
                    ArticleTypeResponse cached = readCachedTypes();
                    if (cached != null) {
                        // postValue is used because LiveData accepts it from any thread, so it
                        // works whichever thread runs the callback.
                        typesLiveData.postValue(cached);
                    }
                }
            }

            @Override
            public void onReqFail(String error) {
                LogKt.logInfoViewModel(ZhuanFaViewModel.this, "TAG", "获取文章分类失败" + ":" + error);
                ArticleTypeResponse cached = readCachedTypes();
                if (cached != null) {
                    typesLiveData.postValue(cached);
                }
            }
        });
    }

    /**
     * 处理后台返回的数据
     */
    public void dispatchResponse(ArticleTypeResponse fromServer) {
        // Example: if the cached version is 3 and the server sends 4, the versions differ, so the
        // server list replaces the cache and is shown. With equal versions the cached copy is
        // shown and the server list is dropped. With no cache the server list is always stored.
        ArticleTypeResponse cachedTypes = readCachedTypes();
        if (cachedTypes == null) {
            cacheTypes(fromServer);
            publishTypes(fromServer);
        } else {
            if (!Objects.equals(cachedTypes.getVersion(), fromServer.getVersion())) {
                cacheTypes(fromServer);
                publishTypes(fromServer);
            } else {
                publishTypes(cachedTypes);
            }
        }
    }

    // data.(类型：ArticleTypeResponse),并存储本地
    public void cacheTypes(ArticleTypeResponse data) {
        JsonConvertImpl jsonConvert = new JsonConvertImpl<>();
        String json = jsonConvert.toJson(data);
        AppConfig.setCachedTypesJson(json);
    }

    /**
     * Writes the saved slot read by readSavedTypes, not the cache.
     */
    public void persistTypes(ArticleTypeResponse types) {
        JsonConvertImpl jsonConvert = new JsonConvertImpl<>();
        String json = jsonConvert.toJson(types);
        AppConfig.setSavedTypesJson(json);
    }


    /**
     * 刷新分类
     */
    public void publishTypes(ArticleTypeResponse data) {
        typesLiveData.postValue(data);
    }
}
