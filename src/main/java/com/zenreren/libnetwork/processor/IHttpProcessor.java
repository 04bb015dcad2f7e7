package com.zenreren.libnetwork.processor;

import com.zenreren.libnetwork.callback.IJkDownloadCallback;
import com.zenreren.libnetwork.callback.IJkHttpCallback;

import java.io.File;
import java.util.Map;

/**
 * Sends the app's requests. A param under an empty key is the whole body (JSON).
 */
public interface IHttpProcessor {
    void get(String url, Map<String, String> header, Map<String, ?> params, IJkHttpCallback callback);

    void post(String url, Map<String, String> header, Map<String, ?> params, IJkHttpCallback callback);

    void postWithFile(String url, Map<String, String> header, Map<String, File> params, IJkHttpCallback callback);

    void download(String url, String filePath, IJkDownloadCallback callback);
}
