/*
 * A singleton facade over IHttpProcessor. Every request method forwards to the processor installed
 * with setHttpProcessor, so an implementation such as XUtilsHttpProcessor can be plugged in once
 * and used everywhere. Until a processor is set, each method returns silently and the callback is
 * never invoked.
 */
package com.zenreren.libnetwork.processor.impl;

import com.zenreren.libnetwork.callback.IJkDownloadCallback;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.IHttpProcessor;

import java.io.File;
import java.util.Map;

public class JkHttpProcessor implements IHttpProcessor {

	private IHttpProcessor mHttpProcessor;

	public static JkHttpProcessor getInstance() {
		return JkHttpProcessorHolder.holder;
	}

	@Override
	public void get(String url, Map<String, String> header, Map<String, ?> params, IJkHttpCallback callback) {
		// With no processor installed the request is dropped without any callback.
		if (mHttpProcessor != null) {
			mHttpProcessor.get(url, header, params, callback);
		}

	}

	@Override
	public void post(String url, Map<String, String> header, Map<String, ?> params, IJkHttpCallback callback) {
		if (mHttpProcessor != null) {
			mHttpProcessor.post(url, header, params, callback);
		}
	}

	@Override
	public void postWithFile(String url, Map<String, String> header, Map<String, File> params, IJkHttpCallback callback) {
		if (mHttpProcessor != null) {
			mHttpProcessor.postWithFile(url, header, params, callback);
		}
	}

	@Override
	public void download(String url, String filePath, IJkDownloadCallback callback) {
		if (mHttpProcessor != null) {
			mHttpProcessor.download(url, filePath, callback);
		}
	}

	/**
	 * Passing null turns forwarding off again.
	 */
	public void setHttpProcessor(IHttpProcessor httpProcessor) {
		this.mHttpProcessor = httpProcessor;
	}

	public static class JkHttpProcessorHolder {

		/**
		 * Created when the holder class is first loaded, which happens on the first getInstance
		 * call.
		 */
		private static JkHttpProcessor holder = new JkHttpProcessor();

		private JkHttpProcessorHolder() {

		}
	}

}
