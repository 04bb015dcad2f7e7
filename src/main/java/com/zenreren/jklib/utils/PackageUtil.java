/*
 * Reads facts about the running app from PackageManager: the path of its installed APK, and
 * install time, update time and version data as strings. A lookup failure is rethrown unchanged as
 * an undeclared checked exception through a shared helper.
 */
package com.zenreren.jklib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    private static final String TAG = "PackageUtil";


    /***
     * @Description:获取应用软件的源文件路径
     *
     * @return String
     */
    public static String getLocalApkPath(Context context) {
        // Looks up the calling app itself, so the lookup uses the context's own package name.
        String packageName = context.getPackageName();
        String result = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // Appending to the empty string turns sourceDir into the result string.
            result += info.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            // sneakyThrow never returns; writing it after throw tells the compiler this branch
            // ends.
            throw sneakyThrow(e);
        }
        return result;
    }

    /**
     * @return 返回第一个元素为:应用首次安装时间(秒);
     * 返回第二个元素为:应用最后一次更新时间(秒);
     * 返回第三个元素为:版本名字;
     * 返回第四个元素为:版本code;
     * <p>
     * @Description: 获取当前应用的信息, 比如版本信息,最后更新的时间,第一次安装的时间
     * @return String[]
     */
    public static String[] getPackInfo(Context context) {
        // The slots hold install time, update time, version name and version code, in that order.
        final String[] update = new String[4];
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long updateTimeMillis = packageInfo.lastUpdateTime;
            long installTimeMillis = packageInfo.firstInstallTime;
            // Milliseconds become whole seconds by integer division, e.g. 1700000000123 / 1000 =
            // 1700000000.
            String lastUpdateTime = updateTimeMillis / 1000L + "";
            String installTime = installTimeMillis / 1000L + "";
            String versionName = packageInfo.versionName;
            String versionCode = packageInfo.versionCode + "";
            update[0] = installTime;
            update[1] = lastUpdateTime;
            update[2] = versionName;
            update[3] = versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
        return update;

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Because of generic erasure the cast is never checked, so the original exception is
        // thrown as is.
        throw (T) throwable;
    }

}
