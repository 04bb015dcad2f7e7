/*
 * Reports which of four runtime permissions are not yet granted, through a lazily created single
 * instance. It checks READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_WIFI_STATE and
 * ACCESS_NETWORK_STATE in that order and collects each denied one into a new list.
 */
package com.zenreren.jklib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机工具类
 */
public class MobileUtil {

    /**
     * The one shared instance; it stays null until the first getInstance call.
     */
    private static MobileUtil instance;

    private MobileUtil() {

    }

    /**
     * Creates the instance on first call and returns that same object afterwards.
     */
    public static MobileUtil getInstance() {
        if (instance == null) {
            instance = new MobileUtil();
        }
        return instance;
    }

    /**
     * 检查是否有获取手机信息的权限，返回未授权的权限列表
     */
    public List<String> hasReadPhonePermission(Context context) {
        List<String> list = new ArrayList<>();
        // Below API 23 there are no runtime permission checks, so the list stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //READ_PHONE_STATE授权失败
                list.add(android.Manifest.permission.READ_PHONE_STATE);
            }
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //WRITE_EXTERNAL_STORAGE授权失败
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                //ACCESS_WIFI_STATE授权失败
                list.add(Manifest.permission.ACCESS_WIFI_STATE);
            }
            if (context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                //ACCESS_NETWORK_STATE授权失败
                list.add(Manifest.permission.ACCESS_NETWORK_STATE);
            }
        }
        // An empty list means every checked permission is granted, or the device is below API 23.
        return list;
    }
}
