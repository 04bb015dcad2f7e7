/*
 * Lists installed apps that are not flagged as system apps. Each one becomes a PkgInfoEntity with
 * its label, package name, version and an MD5 hex digest of its first signing certificate.
 * Signatures come from a second lookup per package, because the first listing is requested with
 * flags 0. Failures stay inside the scan: a package removed mid-scan is skipped, and any other
 * exception ends the loop with the entries gathered so far.
 */
package com.zenreren.jklib.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zenreren.jklib.model.PkgInfoEntity;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class ApkTool {

    public interface IThreadParamsCallbackListener {

        void callbackSuc(String content);

        void callbackFail();
    }

    /**
     * 扫描本地已安装的非系统应用
     */
    public static List<PkgInfoEntity> scanLocalInstallAppList(PackageManager pm) {
        List<PkgInfoEntity> myAppInfos = new ArrayList<>();
        try {
            // Flags 0 return no signature data, which is why getPackageInfo is called again below.
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);

                //过滤掉系统app
                if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) != 0) {
                    continue;
                }
                PkgInfoEntity appInfo = new PkgInfoEntity();
                appInfo.setApplicationName(pm.getApplicationLabel(packageInfo.applicationInfo).toString());
                appInfo.setPackageName(packageInfo.packageName);
                appInfo.setAppVerName(packageInfo.versionName);
                appInfo.setAppVerCode(packageInfo.versionCode + "");

                String signCode = "";
                PackageInfo packageSign;
                try {
                    // A package that disappears between the two lookups is skipped entirely, not
                    // added with an empty signature.
                    packageSign = pm.getPackageInfo(packageInfo.packageName, PackageManager.GET_SIGNATURES);
                } catch (PackageManager.NameNotFoundException e) {
                    // removed during the scan
                    continue;
                }
                // Only the first signature is hashed. Without one, signatureName stays "".
                if (packageSign != null && packageSign.signatures != null && packageSign.signatures.length > 0) {
                    Signature signature = packageSign.signatures[0];
                    signCode = hexdigest(signature.toByteArray());
                }
                appInfo.setSignatureName(signCode);

                myAppInfos.add(appInfo);
            }
        }catch (Exception e) {
            // Any other failure ends the whole scan. The returned list holds the packages added
            // before it.
            e.printStackTrace();
        }
        return myAppInfos;
    }

    private static final char hexDigits[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算MD5并转为小写16进制串，失败时返回null
     */
    private static String hexdigest(byte[] data) {
        // MD5 always gives 16 bytes, so the output is 32 lowercase hex characters. On failure the
        // method returns null, which then becomes the signatureName.
        try {
            final MessageDigest messageDigest = MessageDigest
                    .getInstance("MD5");
            messageDigest.update(data);
            final byte[] digest = messageDigest
                    .digest();
            final char[] hexChars = new char[32];
            for (int i = 0, j = 0; i < 16; i++) {
                // k is sign-extended, but each nibble is masked with 0xF after the shift. For
                // example, byte 0xAB (k = -85) gives 'a' and then 'b'.
                final int k = digest[i];
                final char c1 = hexDigits[(k >>> 4 & 0xF)];
                hexChars[j++] = c1;
                final char c2 = hexDigits[(k & 0xF)];
                hexChars[j++] = c2;
            }
            return new String(hexChars);
        } catch (Exception e) {
        }

        return null;
    }
}
