/*
 * Implements IHttpProcessor on the xUtils library. Each method builds a RequestParams from the
 * url, headers and params, sends it through x.http(), and maps the library's callbacks onto
 * IJkHttpCallback or IJkDownloadCallback. The constructor must run before any request, because it
 * initialises x.Ext with the Application. The cancel and finish callbacks are empty, so a
 * cancelled request reports nothing to the caller.
 */
package com.zenreren.libnetwork;

import android.app.Application;
import android.text.TextUtils;

import com.zenreren.libnetwork.callback.IJkDownloadCallback;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.IHttpProcessor;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XUtilsHttpProcessor implements IHttpProcessor {

	public XUtilsHttpProcessor(Application application) {
		// x.http() relies on this initialisation. Debug output is switched off.
		x.Ext.init(application);
		x.Ext.setDebug(false);
	}

	@Override
	public void get(String url, Map<String, String> header, Map<String, ?> params, final IJkHttpCallback callback) {
		RequestParams entity = new RequestParams(url);
		// A null or empty header map is skipped, and each entry becomes one request header.
		if (header != null && header.size() > 0) {
			for (Map.Entry<String, String> headerEntry : header.entrySet()) {
				entity.addHeader(headerEntry.getKey(), headerEntry.getValue());
			}
		}

		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				// An entry with a null or empty key is not sent as a named field; its value goes
				// to setBodyContent instead. Values pass through String.valueOf, so a null value is sent as
				// "null".
				if (!TextUtils.isEmpty(entry.getKey())) {
					entity.addQueryStringParameter(entry.getKey(), String.valueOf(entry.getValue()));
				} else {
					entity.setBodyContent(String.valueOf(entry.getValue()));
				}
			}
		}
		// The result arrives as a String. With a null callback the outcome is simply dropped.
		x.http().get(entity, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (callback != null) {
					callback.onReqSuccess(result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (callback != null) {
					// The message is "error:" plus the exception message. For a timeout whose
					// message is "timeout" that gives "error:timeout", and a null message gives
					// "error:null".
					callback.onReqFailed("error:" + ex.getMessage());
				}
			}

			// Cancellation calls neither onReqSuccess nor onReqFailed.
			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public void post(String url, Map<String, String> header, Map<String, ?> params, final IJkHttpCallback callback) {
		RequestParams entity = new RequestParams(url);
		// 1000 * 1000 = 1,000,000 ms, about 16.7 minutes, for both the connect and the read
		// timeout. get and postWithFile keep the library defaults.
		entity.setConnectTimeout(1000 * 1000);
		entity.setReadTimeout(1000 * 1000);
		if (header != null && header.size() > 0) {
			for (Map.Entry<String, String> headerEntry : header.entrySet()) {
				entity.addHeader(headerEntry.getKey(), headerEntry.getValue());
			}
		}

		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				if (!TextUtils.isEmpty(entry.getKey())) {
					// Named params go into the body here, while get puts them in the query string.
					entity.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
				} else {
					// A keyless entry sets the content type to application/json before its value
					// is handed to setBodyContent.
					entity.setBodyContentType("application/json");
					// A HashMap can hold both a null key and an empty key. If both are present,
					// the one iterated last sets the body.
					entity.setBodyContent(String.valueOf(entry.getValue()));
				}
			}
		}
		x.http().post(entity, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (callback != null) {
					callback.onReqFailed("error:" + ex.getMessage());
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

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
	public void postWithFile(String url, Map<String, String> header, Map<String, File> params, final IJkHttpCallback callback) {
		RequestParams entity = new RequestParams(url);
		if (header != null && header.size() > 0) {
			for (Map.Entry<String, String> headerEntry : header.entrySet()) {
				entity.addHeader(headerEntry.getKey(), headerEntry.getValue());
			}
		}

		// setMultipart(true) is called only when at least one file is given; each file is added under its key
		// as multipart/form-data.
		if (params != null && params.size() > 0) {
			entity.setMultipart(true);
			Set<String> key = params.keySet();
			for (String k : key) {
				// Each file is added under its map key with the content type multipart/form-data.
				entity.addBodyParameter(k, params.get(k), "multipart/form-data");
			}
		}

		// Outcomes map to the callback the same way as in post.
		x.http().post(entity, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (callback != null) {
					callback.onReqFailed("error:" + ex.getMessage());
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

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
		RequestParams entity = new RequestParams(url);
		// The downloaded file is written to filePath.
		entity.setSaveFilePath(filePath);
		// Lets xUtils resume a partly downloaded file instead of starting over.
		entity.setAutoResume(true);
		x.http().get(entity, new Callback.ProgressCallback<File>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (callback != null) {
					// The message is the fixed prefix "下载失败:" followed by the exception message.
					callback.downloadError("下载失败:" + ex.getMessage());
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onWaiting() {
				// Waiting, start and progress events are forwarded one to one, and the progress
				// values are passed on unchanged.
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
