package com.zenreren.jklib.utils;

import android.content.Context;

import com.zenreren.jklib.callback.SZLMDataIdCallback;

/**
 * The device ids of the MSA (OAID) and SZLM SDKs. Neither SDK is in this build (their stand-ins
 * reach no server and give no id), so every lookup reports that no id could be had.
 */
public class DevicesUtil {

    public static void initSZLM(Context context, String appChannel, String userOpenId) {
    }

    public static void initMsaDevicesId(Context context, SZLMDataIdCallback callback) {
        callback.getIdFail();
    }

    public static void getSZLMDataId(Context context, String appChannel, String appVersion, SZLMDataIdCallback callback) {
        callback.getIdFail();
    }
}
