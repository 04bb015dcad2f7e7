package lib.common.util.device;

import android.os.Build;

/**
 * The Android version the app runs on.
 */
public class SysInfo {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
