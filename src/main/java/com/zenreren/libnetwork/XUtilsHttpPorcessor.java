package com.zenreren.libnetwork;

import android.app.Application;
import android.text.TextUtils;

import com.zenreren.libnetwork.callback.IJkDownloadCallback;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.IHttpProcessor;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import k.c.e.c;
import k.c.e.d_2;
import k.c.i.f_2;
import k.c.k_2;

public class XUtilsHttpPorcessor implements IHttpProcessor {

	public XUtilsHttpPorcessor(Application application) {
		// These setup calls take the application and run on every construction, before any request
		// is made.
		k_2.a.g(application);
		k_2.a.h(false);
	}

	@Override
	public void get(String url, WeakHashMap<String, String> header, WeakHashMap<String, Object> params, final IJkHttpCallback callback) {
		f_2 entity = new f_2(url);
		if (header != null && header.size() > 0) {
			for (Map.Entry<String, String> headerEntry : header.entrySet()) {
				entity.d(headerEntry.getKey(), headerEntry.getValue());
			}
		}

		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// An entry with a null or empty key is not sent as a named field; its value goes
				// to p instead. Values pass through String.valueOf, so a null value is sent as
				// "null".
				if (!TextUtils.isEmpty(entry.getKey())) {
					entity.f(entry.getKey(), String.valueOf(entry.getValue()));
				} else {
					entity.p(String.valueOf(entry.getValue()));
				}
			}
		}
		k_2.c().b(entity, new d_2<String>() {

			@Override
			public void onSuccess(String result) {
				// The callback may be null, and then the result is dropped. Cancel and finish
				// events are ignored, so a cancelled request never reaches the callback.
				if (callback != null) {
					callback.onReqSuccess(result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (callback != null) {
					// Errors reach the caller only as text; a throwable with no message gives
					// "error:null".
					callback.onReqFailed("error:" + ex.getMessage());
				}
			}

			@Override
			public void onCancelled(c cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public void post(String url, WeakHashMap<String, String> header, WeakHashMap<String, Object> params, final IJkHttpCallback callback) {
		f_2 entity = new f_2(url);
		// Both calls get the same value, 1000 * 1000 = 1,000,000.
		entity.X(1000 * 1000);
		entity.b0(1000 * 1000);
		if (header != null && header.size() > 0) {
			for (Map.Entry<String, String> headerEntry : header.entrySet()) {
				entity.d(headerEntry.getKey(), headerEntry.getValue());
			}
		}

		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (!TextUtils.isEmpty(entry.getKey())) {
					// Named params go through a here, while get uses f.
					entity.a(entry.getKey(), String.valueOf(entry.getValue()));
				} else {
					// A keyless entry sets the content type to application/json before its value
					// is handed to p.
					entity.q("application/json");
					entity.p(String.valueOf(entry.getValue()));
				}
			}
		}
		k_2.c().a(entity, new d_2<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (callback != null) {
					callback.onReqFailed("error:" + ex.getMessage());
				}
			}

			@Override
			public void onCancelled(c cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				if (callback != null) {
					callback.onReqSuccess(result);
				}
			}

		});
	}

	@Override
	public void poseWithFile(String url, WeakHashMap<String, String> header, WeakHashMap<String, File> params, final IJkHttpCallback callback) {
		f_2 entity = new f_2(url);
		if (header != null && header.size() > 0) {
			for (Map.Entry<String, String> headerEntry : header.entrySet()) {
				entity.d(headerEntry.getKey(), headerEntry.getValue());
			}
		}

		// t(true) is called only when at least one file is given; each file is added under its key
		// as multipart/form-data.
		if (params != null && params.size() > 0) {
			entity.t(true);
			Set<String> key = params.keySet();
			for (String k : key) {
				entity.b(k, params.get(k), "multipart/form-data");
			}
		}

		k_2.c().a(entity, new d_2<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (callback != null) {
					callback.onReqFailed("error:" + ex.getMessage());
				}
			}

			@Override
			public void onCancelled(c cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				if (callback != null) {
					callback.onReqSuccess(result);
				}
			}

		});
	}

	@Override
	public void download(String url, String filePath, final IJkDownloadCallback callback) {
		f_2 entity = new f_2(url);
		entity.c0(filePath);
		entity.U(true);
		k_2.c().b(entity, new k.c.e.f_2<File>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (callback != null) {
					callback.downloadError("下载失败:" + ex.getMessage());
				}
			}

			@Override
			public void onCancelled(c cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onWaiting() {
				if (callback != null) {
					callback.downloadWait();
				}
			}

			@Override
			public void onStarted() {
				if (callback != null) {
					callback.downloadStart();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (callback != null) {
					// The three progress values are passed on unchanged.
					callback.downloadLoading(total, current, isUploading);
				}
			}

			@Override
			public void onSuccess(File result) {
				if (callback != null) {
					callback.downloadSuccess(result);
				}
			}
		});
	}

}
