/*
 * A generic builder for OkHttp requests. Callers chain addHeader, addParam and addUploadFiles,
 * each of which returns this cast to R. A subclass turns the collected state into a Request in
 * generateRequest, and execute enqueues that request on ApiService's shared client. Success
 * results and HTTP errors are posted to the main thread through a Handler. Network failures in
 * onFailure call the callback directly on OkHttp's callback thread.
 */
package com.zenreren.libnetwork.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.zenreren.libnetwork.okhttp.ApiService;
import com.zenreren.libnetwork.okhttp.callback.IJkOkHttpCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * R is the concrete subclass, so chained calls keep the subclass type.
 */
public abstract class BaseRequest<R extends BaseRequest> implements Cloneable {

	/**
	 * Bound to the main looper, so the posted Runnables run on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	public String mUrl;
	public HashMap<String, String> mHeaders = new HashMap<>();
	public HashMap<String, Object> mParams = new HashMap<>();
	public HashMap<String, File> mUploadFiles = new HashMap<>();

	public BaseRequest(String mUrl) {
		this.mUrl = mUrl;
	}

	public R addHeader(String key, String value) {
		if (mHeaders == null) {
			mHeaders = new HashMap<>();
		}
		mHeaders.put(key, value);
		return (R) this;
	}

	public R addParam(String key, Object value) {
		// Null values are ignored, and an existing value under the same key stays. For example,
		// addParam("a", 1).addParam("a", null) keeps 1.
		if (value == null) {
			return (R) this;
		}
		try {
			if (mParams == null) {
				mParams = new HashMap<>();
			}
			mParams.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (R) this;
	}

	public R addUploadFiles(String key, File file) {
		if (mUploadFiles == null) {
			mUploadFiles = new HashMap<>();
		}
		mUploadFiles.put(key, file);
		return (R) this;
	}

	private void addHeaders(Request.Builder builder) {
		for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
			builder.addHeader(entry.getKey(), entry.getValue());
		}
	}

	public abstract Request generateRequest(Request.Builder builder);

	private Call getCall() {
		Request.Builder builder = new Request.Builder();
		// Headers are placed on the builder before generateRequest runs, so the subclass receives
		// a builder that already carries them.
		addHeaders(builder);
		Request request = generateRequest(builder);
		// A new Call is built on every execute, so the same request object can be executed more
		// than once.
		return ApiService.getOkHttpClient().newCall(request);
	}

	public void execute(final IJkOkHttpCallback callback) {
		getCall().enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (callback != null) {
					callback.onFailed("errMsg:" + e.getMessage());
				}
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				if (callback != null) {
					if (response.isSuccessful()) {
						// read the body on the worker thread, not on the main thread
						ResponseBody body = response.body();
						final String result = body != null ? body.string() : null;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// A missing body is reported as a failure, not as a null success.
								if (result != null) {
									callback.onSuccess(result);
								} else {
									callback.onFailed("response body is null");
								}
							}
						});
					} else {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// Yields text such as "code:404,errMsg:Not Found".
								callback.onFailed("code:" + response.code() + ",errMsg:" + response.message());
							}
						});
					}
				}
				// Runs whether or not a callback was given, so the response is released in both
				// branches.
				response.close();
			}
		});
	}

	@NonNull
	@Override
	public BaseRequest clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly. The three maps are replaced with new HashMaps, so
		// adding to the clone leaves the original unchanged, but the values and File objects
		// inside them are shared.
		BaseRequest request = (BaseRequest) super.clone();
		request.mHeaders = new HashMap<>(mHeaders);
		request.mParams = new HashMap<>(mParams);
		request.mUploadFiles = new HashMap<>(mUploadFiles);
		return request;
	}

}
