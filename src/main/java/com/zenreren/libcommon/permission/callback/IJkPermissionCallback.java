/*
 * A two-outcome callback for a permission request: granted or denied.
 */
package com.zenreren.libcommon.permission.callback;

public interface IJkPermissionCallback {
    void onReqGranted();

    void onReqDenied();
}
