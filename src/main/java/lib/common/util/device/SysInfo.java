package lib.common.util.device;

import android.os.Build;

/**
 * The Android version the app runs on. The other SysInfo and SystemInfo classes are this one
 * under the names their callers use.
 */
public class SysInfo {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSysVersion() {
        return getOsVersion();
    }

    public static String getSystemVersion() {
        return getOsVersion();
    }
}
