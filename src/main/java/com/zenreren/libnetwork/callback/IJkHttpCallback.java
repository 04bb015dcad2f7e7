/*
 * Receives a request's outcome: the response text or a failure reason.
 */
package com.zenreren.libnetwork.callback;

public interface IJkHttpCallback {
    void onReqSuccess(String response);

    void onReqFailed(String reason);
}
