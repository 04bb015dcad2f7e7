package com.zenreren.libcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

/**
 * The app's settings, kept in MMKV.
 */
public class JkSharedPreUtils {

    /** The SharedPreferences file that older versions kept their settings in. */
    private static final String SP_FILE = "jk_shared_pre";

    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    /** Moves the settings of the old SharedPreferences file into MMKV, once. */
    public static void importDataFromSpFile(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        if (!sp.getAll().isEmpty()) {
            kv().importFromSharedPreferences(sp);
            sp.edit().clear().apply();
        }
    }

    public static String getPreferenceString(String key, String defValue) {
        return kv().decodeString(key, defValue);
    }

    public static void setPreferenceString(String key, String value) {
        kv().encode(key, value);
    }

    public static int getPreferenceInteger(String key, int defValue) {
        return kv().decodeInt(key, defValue);
    }

    public static void setPreferenceInteger(String key, int value) {
        kv().encode(key, value);
    }

    public static void remove(String key) {
        kv().removeValueForKey(key);
    }
}
