/*
 * Checks two permission helpers under a bare Application. A permission result in which the phone
 * state permission is denied must reach requestPermissionFail. A permission never granted must
 * read as not granted once SDK_INT is forced to 23.
 */
package com.zenreren;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenreren.jklib.JkCore;
import com.zenreren.jklib.callback.RequestPermissionCallback;
import com.zenreren.jklib.core.JkMainModule;
import com.zenreren.libcommon.permission.JkCheckPermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionsTest {

    @Test
    public void deniedPhoneStateFailsTheRequest() {
        // The module is registered with the test application before JkCore.getJkMainModule() is
        // used.
        JkMainModule.registerInstance(RuntimeEnvironment.getApplication(), "");
        // A one-element array lets the anonymous callback set a flag the test reads afterwards,
        // since captured locals must be effectively final.
        boolean[] failed = new boolean[1];
        // Only the first of the two permissions is denied, so one denial among grants must be
        // enough to fail the request.
        JkCore.getJkMainModule().requestPermissionCallback(0x400,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED},
                new RequestPermissionCallback() {
                    @Override
                    public void requestPermissionSuc() {
                    }

                    @Override
                    public void requestPermissionFail() {
                        failed[0] = true;
                    }
                });
        assertTrue(failed[0]);
    }

    /** API 23 is the first with runtime permissions: one never granted is not granted there either. */
    @Test
    public void ungrantedPermissionOnApi23IsNotGranted() {
        // SDK_INT is a static final field, so it is overwritten by reflection rather than through
        // Robolectric's config.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        assertFalse(JkCheckPermissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE));
    }
}
