/*
 * Loads one article's detail from the server and hands the result to the screen. The view model
 * keeps the article's identifying values, turns them into a signed JSON POST to /article/detail,
 * and publishes a successful response, with the signature attached, through LiveData; any other
 * response goes with the current activity to NetActionHelper. The nested factory exists because
 * the view model needs constructor arguments that the default provider cannot supply.
 */
package com.selmeno.core.ui.web;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.ArtDetailRequest;
import com.selmeno.core.net.response.ArtDetailResponse;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.log.LogKt;
import app.helper.RequestSigner;

import java.util.WeakHashMap;

public final class WebDetailViewModel extends ViewModel {

    /** The screen now showing; a recreated screen sets itself here, so the one it replaced isn't kept. */
    @NonNull
    public Activity activity;

    @NonNull
    public final String artId;

    public final int artTypeId;

    public final int artClassify;

    @Nullable
    public final String requestId;

    @Nullable
    public final String ctxData;

    /**
     * Stays empty until the first successful response; postValue lets the network callback thread
     * set it, with observers notified on the main thread.
     */
    public MutableLiveData<ArtDetailResponse> mArtDetail;

    @NonNull
    public final Activity getActivity() {
        return activity;
    }

    @NonNull
    public final MutableLiveData<ArtDetailResponse> getArtDetail() {
        return mArtDetail;
    }

    /**
     * Each call builds and sends a fresh request; overlapping calls are not prevented, and each
     * successful reply is posted in turn.
     */
    public final void requestArtDetail() {
        ArtDetailRequest request = new ArtDetailRequest();
        request.setArtId(artId);
        request.setArtTypeId(artTypeId);
        request.setArtClassify(artClassify);
        // requestId and ctxData may be null and are set as given.
        request.setRequestId(requestId);
        request.setCtxData(ctxData);

        String body;
        String sppid;
        JsonConvertImpl<ArtDetailRequest> requestConvert = new JsonConvertImpl<>();
        body = requestConvert.toJson(request);
        // The sppid signature is captured by the callback below and stored on the successful
        // response, so observers get the same value that was sent in the header.
        sppid = RequestSigner.signRequest(request);

        WeakHashMap<String, String> heads = new WeakHashMap<>();
        heads.put("sppid", sppid);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", body);
        JkHttpProcessor.getInstance().post(
                AppUrl.getHOST() + "/article/detail",
                heads,
                params,
                new JkHttpCallback<ArtDetailResponse>() {
                    @Override
                    public void onReqSuc(@Nullable ArtDetailResponse data) {
                        if (data != null) {
                            Log.d("info", "" + data.getOpenUrl());
                        } else {
                            Log.d("info", "data null");
                        }
                        // A null response ends here: nothing is posted and no action runs, so
                        // observers see no change.
                        if (data != null) {
                            // Only the string "1" counts as success; because the constant is the
                            // receiver, a null ret_code goes to the else branch instead of
                            // throwing.
                            if ("1".equals(data.getRet_code())) {
                                data.setSppId(sppid);
                                mArtDetail.postValue(data);
                            } else {
                                // Uses whatever activity the field holds when the reply arrives,
                                // not necessarily the one that made the call.
                                NetActionHelper.getInstance().action(activity, data);
                            }
                        }
                    }

                    @Override
                    public void onReqFail(String err) {
                        // A failed request is only logged, so the LiveData keeps its previous
                        // value.
                        LogKt.logInfoViewModel(WebDetailViewModel.this, "TAG", "文章详情获取失败: " + err);
                    }
                }
        );
    }


    public static final class WebDetailViewModelFactory implements ViewModelProvider.Factory {

        @NonNull
        public final Activity activity;

        @NonNull
        public final String artId;

        public final int artTypeId;

        public final int artClassify;

        @Nullable
        public final String requestId;

        @Nullable
        public final String ctxData;

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not consulted; a WebDetailViewModel built from the stored arguments is
            // returned under an unchecked cast.
            return (T) new WebDetailViewModel(
                    activity,
                    artId,
                    artTypeId,
                    artClassify,
                    requestId,
                    ctxData
            );
        }

        public WebDetailViewModelFactory(@NonNull Activity activity, @NonNull String artId, int artTypeId, int artClassify, @Nullable String requestId, @Nullable String ctxData) {
            super();
            this.activity = activity;
            this.artId = artId;
            this.artTypeId = artTypeId;
            this.artClassify = artClassify;
            this.requestId = requestId;
            this.ctxData = ctxData;
        }
    }

    public WebDetailViewModel(@NonNull Activity activity, @NonNull String artId, int artTypeId, int artClassify, @Nullable String requestId, @Nullable String ctxData) {
        super();
        this.activity = activity;
        this.artId = artId;
        this.artTypeId = artTypeId;
        this.artClassify = artClassify;
        this.requestId = requestId;
        this.ctxData = ctxData;
        this.mArtDetail = new MutableLiveData<>();
    }
}
