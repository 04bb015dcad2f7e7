/*
 * Receives an OkHttp call's outcome: the response text or an error message.
 */
package com.zenreren.libnetwork.okhttp.callback;

public interface IJkOkHttpCallback {
	void onSuccess(String result);

	void onFailed(String errMsg);
}
