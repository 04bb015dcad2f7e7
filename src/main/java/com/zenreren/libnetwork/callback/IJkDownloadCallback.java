/*
 * Download events: waiting, started, progress, an error text and the result, typed T.
 */
package com.zenreren.libnetwork.callback;

public interface IJkDownloadCallback<T> {
    void downloadWait();

    void downloadStart();

    void downloadError(String exception);

    void downloadLoading(long total, long current, boolean isDown);

    void downloadSuccess(T data);
}
