package com.selmeno.core.fragment.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selmeno.core.model.MyUploadListModel;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.ArtListRequest;
import com.selmeno.core.net.response.ArtListResponse;
import com.zenreren.libnetwork.callback.JkHttpCallback;

import app.helper.RequestSigner;


/**
 * The user's uploads, "/article/list" with the "uplist" scene, one page per call. A failed
 * request posts an empty page so the list stops its refresh animation.
 */
public class MyUploadLisViewModel extends ViewModel {

    private final MutableLiveData<MyUploadListModel> uploadListData = new MutableLiveData<>();

    public LiveData<MyUploadListModel> getUploadListData() {
        return uploadListData;
    }

    public void loadUploadList(int page, boolean refresh) {
        ArtListRequest request = new ArtListRequest();
        request.setPageNo(page);
        request.setSceneType("uplist");
        RequestSigner.post(AppUrl.ARTICLE_LIST_GET, request, new JkHttpCallback<ArtListResponse>() {
            @Override
            public void onReqSuc(ArtListResponse data) {
                if (data != null && "1".equals(data.getRet_code())) {
                    uploadListData.postValue(new MyUploadListModel(data.getArtlist(), refresh));
                } else {
                    uploadListData.postValue(new MyUploadListModel(null, refresh));
                }
            }

            @Override
            public void onReqFail(String reason) {
                uploadListData.postValue(new MyUploadListModel(null, refresh));
            }
        });
    }
}
