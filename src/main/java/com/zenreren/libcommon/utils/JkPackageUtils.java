/*
 * Checks whether packages are installed, using the global application's `PackageManager` in three
 * different ways. `checkApkExists` calls `getApplicationInfo`, `getPackage` calls
 * `getApplicationIcon` under a class lock, and `isAppInstalled` calls `getPackageInfo`. A static
 * flag is computed once at class initialization by OR-ing `isAppInstalled` over a fixed list of
 * package names, and `checkWlAppValid` returns that flag.
 */
package com.zenreren.libcommon.utils;

import android.content.pm.PackageManager;

import com.zenreren.libcommon.AppGlobals;

public class JkPackageUtils {
    /**
     * This runs during class initialization, the first time any member of this class is used. The
     * `||` chain stops at the first installed package, so later names are not looked up. Each
     * missing package prints a stack trace from `isAppInstalled`.
     */
    private static boolean isAppInstalled = isAppInstalled("com.tencent.news") ||
            isAppInstalled("com.tencent.qqlive") ||
            isAppInstalled("com.youku.phone") ||
            isAppInstalled("com.UCMobile") ||
            isAppInstalled("com.tencent.mtt") ||
            isAppInstalled("sogou.mobile.explorer") ||
            isAppInstalled("com.baidu.browser.apps") ||
            isAppInstalled("com.moji.mjweather") ||
            isAppInstalled("com.tencent.map") ||
            isAppInstalled("com.tencent.mobileqq") ||
            isAppInstalled("com.tencent.androidqqmail") ||
            isAppInstalled("com.mogujie") ||
            isAppInstalled("com.qq.ac.android") ||
            isAppInstalled("com.duowan.kiwi") ||
            isAppInstalled("com.ninexiu.sixninexiu") ||
            isAppInstalled("com.vivo.browser") ||
            isAppInstalled("com.baidu.searchbox.lite") ||
            isAppInstalled("com.duokan.reader") ||
            isAppInstalled("com.sankuai.meituan") ||
            isAppInstalled("tv.xiaoka.live") ||
            isAppInstalled("com.qiyi.video") ||
            isAppInstalled("com.xunmeng.pinduoduo") ||
            isAppInstalled("com.baidu.input") ||
            isAppInstalled("com.ss.android.article.news") ||
            isAppInstalled("com.mt.mtxx.mtxx") ||
            isAppInstalled("com.jingdong.app.mall") ;

    /**
     * A null or empty name returns false without any lookup. `GET_UNINSTALLED_PACKAGES` also lets
     * the lookup match packages that were uninstalled but whose data was kept.
     */
    public static boolean checkApkExists(String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            AppGlobals.Companion.getApplication().getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkWlAppValid(String packageName, int time) {
        // The value is fixed when the class initializes, so installs or removals after that point
        // are not reflected for the rest of the process.
        return isAppInstalled;
    }

    /**
     * 获取包状况
     */
    public static boolean getPackage(String packageName) {
        // The lock on the class object serializes calls to this method only; the other lookups in
        // this class do not take it.
        synchronized (JkPackageUtils.class) {
            PackageManager pManager = AppGlobals.Companion.getApplication().getPackageManager();
            try {
                pManager.getApplicationIcon(packageName);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return false;
        }

    }

    public static boolean isAppInstalled(String uri) {
        PackageManager pm = AppGlobals.Companion.getApplication().getPackageManager();
        boolean installed = false;
        // Only `NameNotFoundException` is caught below, so any other exception from the lookup
        // propagates to the caller.
        if (pm == null) {
            return false;
        }
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }
}
