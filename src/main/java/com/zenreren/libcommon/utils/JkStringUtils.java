/*
 * Reads a string value from the application's manifest meta-data; `getAppChannel` reads one fixed
 * key.
 */
package com.zenreren.libcommon.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenreren.libcommon.AppGlobals;

/**
 * 介绍：字符串工具类
 */

public class JkStringUtils {

    public static String getAppChannel() {
        return getAppMetaData("UMENG_CHANNEL");

    }

    private static String getAppMetaData(String name){
        // "" is returned when there is no package manager, when the lookup fails, or when there is
        // no meta-data bundle. A missing key, or a value that is not a string, makes `getString`
        // return null, so the result can be null.
        String channelStr="";
        PackageManager packageManager = AppGlobals.Companion.getApplication().getPackageManager();
        if (packageManager != null) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AppGlobals.Companion.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo.metaData != null) {
                    channelStr = applicationInfo.metaData.getString(name);
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channelStr;
    }
}
