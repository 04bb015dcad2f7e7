/*
 * A two-outcome callback for a permission request: granted or refused.
 */
package com.zenreren.jklib.callback;

public interface RequestPermissionCallback {
    void requestPermissionSuc();

    void requestPermissionFail();
}
