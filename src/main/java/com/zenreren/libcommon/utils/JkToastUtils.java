/*
 * Shows toast messages through `ToastCompat` with the application context. The last toast is kept
 * in a static field, and each call cancels it before showing a new one, so messages replace each
 * other instead of queueing. Two methods center the toast, in short or long duration, and one uses
 * the default position; exceptions are printed and swallowed.
 */
package com.zenreren.libcommon.utils;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.widget.toast.ToastCompat;

/**
 * 介绍：弹出提示框
 */

public class JkToastUtils {


    /**
     * Shared by all three methods, so a call to any of them cancels whatever toast was shown last.
     */
    private static Toast toast;


    /**
     * Toast
     */
    public static void showCenterToast(String string) {


        try {
            if (toast != null) {
                // Canceling first makes the new message appear at once instead of after the
                // previous one ends.
                toast.cancel();

            }
            toast = ToastCompat.makeText(AppGlobals.Companion.getApplication(), string, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showLongCenterToast(String string) {
        try {
            if (toast != null) {
                toast.cancel();

            }
            toast = ToastCompat.makeText(AppGlobals.Companion.getApplication(), string, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showToast(String string) {

        try {
            if (toast != null) {
                toast.cancel();
            }

            toast = ToastCompat.makeText(AppGlobals.Companion.getApplication(), string, Toast.LENGTH_SHORT);
            toast.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
