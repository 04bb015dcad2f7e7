/*
 * Forwards debug, info and error logs to BaseLog.printDefault, each with its own level number. The
 * switch lives in one static flag.
 */
package com.zenreren.libcommon.utils;

/**
 * Log switch in front of BaseLog: nothing is printed until init(true).
 */
public class JkLogUtils {

    /**
     * Off by default, so logs made before init are dropped.
     */
    private static boolean sDebug = false;

    public static void init(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null".
        if (sDebug) BaseLog.printDefault(2, tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (sDebug) BaseLog.printDefault(3, tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sDebug) BaseLog.printDefault(5, tag, String.valueOf(msg));
    }
}
