/*
 * Answers whether runtime permissions are granted, using the application context from AppGlobals,
 * and starts a request flow when they are not. requestPermissions goes straight to the callback
 * when everything is already granted. Otherwise it hands the array and callback to
 * JkPermissionActivity, which asks the system and reports the outcome.
 */
package com.zenreren.libcommon.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.permission.callback.IJkPermissionCallback;
import com.zenreren.libcommon.permission.ui.JkPermissionActivity;

public class JkCheckPermissionUtil {

    /**
     * Reports granted without asking the system below API 23, where permissions are granted at
     * install time.
     */
    public static boolean checkPermission(String permission) {
        if (buildOsVersionMoreThan(22)) {
            return AppGlobals.Companion.getApplication().checkSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static boolean checkPermission(String[] permissions) {
        // A null or empty array counts as not granted. requestPermissions with no permissions
        // therefore opens JkPermissionActivity, which finishes at once without calling back.
        if (permissions == null || permissions.length <= 0) return false;
        for (String str : permissions) {
            if (!checkPermission(str)) return false;
        }
        return true;
    }

    public static boolean hasReadPhoneStatePermission() {
        return checkPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasWriteExternalStoragePermission() {
        return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Strictly greater, so buildOsVersionMoreThan(22) holds from API 23 upward.
     */
    private static boolean buildOsVersionMoreThan(int apiCode) {
        return Build.VERSION.SDK_INT > apiCode;
    }

    public static void requestPermissions(Activity context, String[] permissions,
                                          IJkPermissionCallback callback) {
        if (checkPermission(permissions)) {
            if (callback != null) callback.onReqGranted();
        } else {
            JkPermissionActivity.open(context, permissions, callback);
        }
    }
}
