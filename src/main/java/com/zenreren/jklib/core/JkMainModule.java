/*
 * A single module instance holds a context and channel for three jobs: starting JkCoreService with
 * the channel as an extra, checking and requesting the permissions that MobileUtil reports as
 * missing, and turning the permission result into a success or failure callback. The expected
 * order is requestPermission from an activity, then passing that activity's permission result to
 * requestPermissionCallback. The instance is created in registerInstance and published to
 * JkCore.JkMain.
 */
package com.zenreren.jklib.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zenreren.jklib.JkCore;
import com.zenreren.jklib.callback.RequestPermissionCallback;
import com.zenreren.jklib.utils.MobileUtil;

import java.util.List;

public class JkMainModule {

    private static volatile JkMainModule instance = null;

    private final String TAG = "JkMainModule";

    private Context context;

    private String channel="";

    private JkMainModule(Context context, String channel) {
        this.context = context;
        this.channel = channel;
    }

    /**
     * The first context and channel win. Later calls only publish the same instance to JkCore
     * again.
     */
    public static void registerInstance(Context context, String channel) {
        if (null == instance) {
            instance = new JkMainModule(context, channel);
        }
        JkCore.JkMain.setJkMainModule(instance);
    }


    /**
     * 启动JkCoreService读取手机信息，并传入渠道
     */
    public void getMobileInfo() {
        try {
            Intent intent = new Intent(context, JkCoreService.class);
            intent.putExtra("channel", channel);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final int REQ_PERMISSION_CODE = 0x400;

    /**
     * Returns true only when MobileUtil reports no missing permissions for the given context, not
     * the stored one.
     */
    public boolean hasNeedPermission(Context context) {
        List<String> needPermissions = MobileUtil.getInstance().hasReadPhonePermission(context);
        if (needPermissions.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestPermission(Activity activity) {
        // The check uses the stored context, and the activity only shows the system dialog.
        // Activity.requestPermissions exists from API 23, hence the annotation.
        List<String> needPermissions = MobileUtil.getInstance().hasReadPhonePermission(context);
        if (needPermissions != null && needPermissions.size() > 0) {
            activity.requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), REQ_PERMISSION_CODE);
        }
    }

    public void requestPermissionCallback(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, RequestPermissionCallback callback) {

        // Results with any other request code are ignored, and no callback is made. The first
        // denied WRITE_EXTERNAL_STORAGE or READ_PHONE_STATE reports failure. Other denials still
        // end in success. For example, {READ_PHONE_STATE, CAMERA} with {GRANTED, DENIED} calls
        // requestPermissionSuc.
        if (REQ_PERMISSION_CODE == requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if ((permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[i].equals(Manifest.permission.READ_PHONE_STATE))
                        && PackageManager.PERMISSION_DENIED == grantResults[i]) {
                    if (null != callback) {
                        callback.requestPermissionFail();
                    }
                    return;
                }
            }

            if (null != callback) {
                callback.requestPermissionSuc();
            }
        }
    }
}
