/*
 * Receives a permission array through its launching intent, asks the system for it, reports the
 * result to the callback handed to open, and then finishes. The callback lives in a static field
 * rather than in the intent. All instances share it, and the most recent open call replaces any
 * earlier one, so open must be the path that starts this activity.
 */
package com.zenreren.libcommon.permission.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.libcommon.permission.JkCheckPermissionUtil;
import com.zenreren.libcommon.permission.callback.IJkPermissionCallback;

public class JkPermissionActivity extends Activity {

    private static final int PERMISSION_REQ_CODE = 1024;
    private String[] permissionArrays;
    /**
     * Static and set by open; it keeps the last callback passed, even after the activity finishes.
     */
    private static IJkPermissionCallback mCallback;

    /**
     * From API 23, lets content draw under the status bar and paints that bar transparent.
     */
    private void fixStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Any result other than PERMISSION_GRANTED fails the whole set; an empty array passes.
     */
    private boolean isGranted(int[] grantResults) {
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void open(Activity context, String[] permissions, IJkPermissionCallback callback) {
        mCallback = callback;
        Intent intent = new Intent(context, JkPermissionActivity.class);
        // Passed under the key data and read back with getStringArrayExtra in onCreate.
        intent.putExtra("data", permissions);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fixStatusBar();
        Intent intent = getIntent();
        if (intent != null) {
            permissionArrays = intent.getStringArrayExtra("data");
        }
        // With no permissions the activity finishes at once and never calls the callback.
        if (permissionArrays != null && permissionArrays.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissionArrays, PERMISSION_REQ_CODE);
            } else {
                // Below API 23 permissions are granted at install, so this branch reports granted
                // without asking the system.
                if (mCallback != null) {
                    mCallback.onReqGranted();
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("TAG", "permission Activity onDestroy");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PERMISSION_REQ_CODE == requestCode) {
            if (permissions == null || grantResults == null) {
                if (mCallback != null) mCallback.onReqDenied();
            }
            // The returned grant codes and a fresh self-check must both pass before granted is
            // reported. An empty result, as when the request is interrupted, passes isGranted but
            // fails checkPermission on the empty array, so denial is reported.
            if (isGranted(grantResults) && JkCheckPermissionUtil.checkPermission(permissions)) {
                if (mCallback != null) {
                    mCallback.onReqGranted();
                }
            } else {
                if (mCallback != null) mCallback.onReqDenied();
            }
            // Finishes after either outcome, so the helper closes once the result has been
            // delivered.
            finish();
        }
    }
}
