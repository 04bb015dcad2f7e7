package lib.common.util.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zenreren.libcommon.AppGlobals;

/**
 * The device id that requests carry.
 */
public class DeviceInfo {

    /** The IMEI where the app may read it, else "" (Android 10 and later never give it). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) AppGlobals.Companion.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
