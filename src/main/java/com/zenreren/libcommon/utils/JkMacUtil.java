/*
 * Finds the device's network hardware (MAC) address by choosing among three sources according to
 * the Android SDK level. The first source enumerates `NetworkInterface`s, the second asks
 * `WifiManager` for the current connection info, and the third reads sysfs address files. `getMac`
 * tries one source and turns to a second only when the first gives null or an empty string, then
 * maps null to "". A single instance is reached through `get`, and it keeps no state between
 * calls.
 */
package com.zenreren.libcommon.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.zenreren.libcommon.AppGlobals;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * mac地址工具类
 */
public class JkMacUtil {

    /**
     * Returns the one instance held by the nested holder class, whose static field is created when
     * the holder class is first initialized.
     */
    public static JkMacUtil get() {
        return JkMacUtil.JkMacUtilHolder.HOLDER;
    }

    public static class JkMacUtilHolder {
        private static JkMacUtil HOLDER = new JkMacUtil();

        private JkMacUtilHolder() {
        }
    }

    private JkMacUtil() {

    }


    /**
     * 通过NetworkInterface获取MAC地址
     */
    private String getMacByJavaAPI() {
        // Stops at the first interface named wlan0 or eth0, in enumeration order. The result is
        // null when neither name exists or when the enumeration throws, since the exception is
        // swallowed.
        String macSerial = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();
                if ("wlan0".equals(iF.getName()) || "eth0".equals(iF.getName())) {
                    byte[] addr = iF.getHardwareAddress();
                    // An empty address on the first matching interface ends the whole search with
                    // null, even if the other name appears later in the enumeration.
                    if (addr == null || addr.length == 0) {
                        return null;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // For a `Byte` argument, %02X prints negative values as unsigned. For
                        // example, bytes {0x0A, (byte) 0xFF} build "0A:FF:", then the trailing
                        // colon is removed, giving "0a:ff" after lowercasing.
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    macSerial = buf.toString().toLowerCase(Locale.getDefault());
                    return macSerial;

                }
            }
        } catch (Exception e) {
        }
        return macSerial;
    }

    /**
     * 通过WifiInfo获取MAC地址
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String getMacBySystemInterface(Context context) {
        // Returns "" when there is no `WifiManager`, when there is no connection info, or when the
        // call throws. Otherwise it returns whatever `getMacAddress` gives, which may be null;
        // `getMac` turns that null into "".
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            try {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info == null) {
                    return "";
                } else {
                    return info.getMacAddress();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * 通过读取文件方式获取MAC地址
     */
    private String getMacShell() {
        try {
            String mac;
            // The paths are tried in order, and the first one that yields a non-null line wins.
            String[] macPath = {

                    "/sys/class/net/wlan0/address",
                    "/sys/class/net/eth0/address",
                    "/sys/devices/virtual/net/wlan0/address"
            };

            for (String aMacPath : macPath) {
                try {
                    mac = readMac(aMacPath);
                    // An empty file gives null and the search goes on. A file whose first line is
                    // empty gives "", which stops the search here.
                    if (mac != null) {
                        return mac;
                    }

                } catch (Exception e) {
                }
            }
            return null;

        } catch (Exception e) {
        }
        return null;

    }

    /**
     * Returns the file's first line, or null on any failure such as a missing or unreadable file.
     * Both readers are closed in the finally block, and errors from closing are ignored.
     */
    private String readMac(String path) {
        FileReader fstream = null;
        BufferedReader in = null;
        try {
            String mac;
            fstream = new FileReader(path);
            in = new BufferedReader(new FileReader(path), 1024);
            mac = in.readLine();
            return mac;
        } catch (Exception e) {
            return null;

        } finally {
            if (fstream != null) {
                try {
                    fstream.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 按系统版本选择获取MAC地址的方式，获取不到时返回空字符串
     */

    public String getMac() {
        String mac;
        // Below M the WifiInfo source is used alone. On M the `NetworkInterface` source is tried
        // first, then the sysfs files. Above M the `NetworkInterface` source is tried first, then
        // WifiInfo.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //Android 6.0 以下手机
            mac = this.getMacBySystemInterface(AppGlobals.Companion.getApplication());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            //Android 6.0
            mac = this.getMacByJavaAPI();
            if (TextUtils.isEmpty(mac)) {
                mac = this.getMacShell();
            }
        } else {
            //其他系统
            mac = this.getMacByJavaAPI();

            if (TextUtils.isEmpty(mac)) {
                mac = this.getMacBySystemInterface(AppGlobals.Companion.getApplication());
            }
        }
        // Maps null to "" so callers never receive null; an empty string passes through unchanged.
        if (mac == null) {
            return "";
        }
        return mac;
    }

}
