package com.selmeno.core.fragment.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selmeno.core.model.UploadArticleResult;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.BaseRequestData;
import com.selmeno.core.net.request.UploadArticleRequest;
import com.zenreren.libnetwork.callback.IJkHttpCallback;

import app.helper.RequestSigner;


/**
 * The upload page's data: the daily upload limit and tips from "/article/limit", and the
 * answer of "/article/upload".
 */
public class UploadArticleViewModel extends ViewModel {

    private final MutableLiveData<Integer> uploadLimit = new MutableLiveData<>();
    private final MutableLiveData<String> tips = new MutableLiveData<>();
    private final MutableLiveData<UploadArticleResult> uploadResult = new MutableLiveData<>();

    public LiveData<Integer> getUploadLimit() {
        return uploadLimit;
    }

    public LiveData<String> getTips() {
        return tips;
    }

    public LiveData<UploadArticleResult> getUploadResult() {
        return uploadResult;
    }

    public void loadUploadInfo() {
        RequestSigner.post(AppUrl.UPLOAD_ARTICLE_LIMIT, new BaseRequestData(), new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                JsonObject json = new Gson().fromJson(response, JsonObject.class);
                if (json != null && json.has("ret_code") && "1".equals(json.get("ret_code").getAsString())) {
                    uploadLimit.postValue(json.get("limit").getAsInt());
                    tips.postValue(json.has("tips") ? json.get("tips").getAsString() : "");
                }
            }

            @Override
            public void onReqFailed(String reason) {
                tips.postValue("");
            }
        });
    }

    public void uploadArticle(String url) {
        RequestSigner.post(AppUrl.UPLOAD_ARTICLE, new UploadArticleRequest(url), new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                JsonObject json = new Gson().fromJson(response, JsonObject.class);
                if (json != null && json.has("ret_code") && "1".equals(json.get("ret_code").getAsString())) {
                    uploadResult.postValue(new UploadArticleResult(json.get("status").getAsInt(), json.get("msg").getAsString()));
                    // The tips change once the day's uploads are used up.
                    loadUploadInfo();
                } else {
                    String desc = json != null && json.has("msg_desc") ? json.get("msg_desc").getAsString() : "";
                    uploadResult.postValue(new UploadArticleResult(0, desc));
                }
            }

            @Override
            public void onReqFailed(String reason) {
                uploadResult.postValue(new UploadArticleResult(0, "上传失败: " + reason));
            }
        });
    }
}
