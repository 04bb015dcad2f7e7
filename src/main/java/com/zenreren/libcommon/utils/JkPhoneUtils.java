/*
 * Reads device facts: brand and model from Build, the SIM operator code and name from
 * TelephonyManager, and the Android id from the secure settings, through the Application found by
 * AppGlobals.
 */
package com.zenreren.libcommon.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zenreren.libcommon.AppGlobals;

/**
 * Facts about the phone that requests carry.
 */
public class JkPhoneUtils {

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getSimOperator() {
        TelephonyManager tm = telephony();
        // Returns "" when there is no TelephonyManager or no operator value, for example with no
        // SIM.
        return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
    }

    public static String getSimOperatorName() {
        TelephonyManager tm = telephony();
        return tm == null || tm.getSimOperatorName() == null ? "" : tm.getSimOperatorName();
    }

    public static String readAndroidId() {
        String id = Settings.Secure.getString(AppGlobals.Companion.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns "" instead of null when the setting is missing.
        return id == null ? "" : id;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppGlobals.Companion.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
