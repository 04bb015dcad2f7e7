/*
 * Reads and writes single values of type boolean, String, long, float and int in one private
 * SharedPreferences file. Each setter opens the file, puts one key and commits; each getter opens
 * it and returns the stored value or the caller's default. Every method takes its own Context, so
 * no state is kept between calls.
 */
package com.zenreren.jklib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装shardPreference 的读写操作
 */
public class SharePreUtil {

    /**
     * Every method reads and writes this one file, so all keys share one namespace across the
     * value types.
     */
    private static final String fileName = "jk_lib_sp";

    public static void setPreferenceBoolean(Context context, String key, boolean value) {
        SharedPreferences set = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread; its boolean result is not returned to
        // the caller.
        set.edit().putBoolean(key, value).commit();
    }

    public static boolean getPreferenceBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences set = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return set.getBoolean(key, defaultValue);
    }

    public static void setPreferenceString(Context context, String key, String value) {
        SharedPreferences set = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A null value makes SharedPreferences remove the key, so later reads return the default.
        set.edit().putString(key, value).commit();
    }

    public static String getPreferenceString(Context context, String key, String defaultValue) {
        SharedPreferences set = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Gives defaultValue only when the key is missing, so a stored string is returned even if
        // it is empty.
        return set.getString(key, defaultValue);
    }

    public static void setPreferenceLong(Context context, String key, long value) {
        SharedPreferences set = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The long is stored under the key, replacing any earlier value of any type.
        set.edit().putLong(key, value).commit();
    }

    public static long getPreferenceLong(Context context, String key, long defaultValue) {
        SharedPreferences set = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Reading a key that was saved with setPreferenceInt fails with a ClassCastException,
        // since an int is stored as a separate type.
        return set.getLong(key, defaultValue);
    }

    public static void setPreferenceFloat(Context context, String key, float value) {
        SharedPreferences set = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Floats are stored as float, not double, so precision is single-precision.
        set.edit().putFloat(key, value).commit();
    }

    public static float getPreferenceFloat(Context context, String key, float defaultValue) {
        SharedPreferences set = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is missing.
        return set.getFloat(key, defaultValue);
    }

    public static void setPreferenceInt(Context context, String key, int value) {
        SharedPreferences set = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Overwrites any previous value under the key, whatever its type.
        set.edit().putInt(key, value).commit();
    }

    public static int getPreferenceInt(Context context, String key, int defaultValue) {
        SharedPreferences set = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent.
        return set.getInt(key, defaultValue);
    }

}
