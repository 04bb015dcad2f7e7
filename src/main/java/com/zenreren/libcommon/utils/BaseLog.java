/*
 * Writes a message to Logcat at the level chosen by an integer type. It splits the message into
 * pieces of at most 4000 characters because logcat truncates long entries.
 */
package com.zenreren.libcommon.utils;

import android.util.Log;

public class BaseLog {
    private static final int MAX_LENGTH = 4000;

    public static void printDefault(int type, String tag, String msg) {
        int index = 0;
        int length = msg.length();
        // Example: 9000 chars give countOfSub 2, so the loop prints 0-3999 and 4000-7999, then
        // 8000-8999 is printed after it. At exactly 8000 chars the final substring is empty and an
        // empty line is still logged. A null msg throws NullPointerException at length().
        int countOfSub = length / MAX_LENGTH;
        if (countOfSub > 0) {
            for (int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + MAX_LENGTH);
                index += MAX_LENGTH;
                printSub(type, tag, sub);
            }
            printSub(type, tag, msg.substring(index, length));
        } else {
            printSub(type, tag, msg);
        }
    }

    // type: 1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 wtf
    private static void printSub(int type, String tag, String msg) {
        // Any type outside 1 to 6 falls to default and logs nothing.
        switch (type) {
            case 5:
                Log.e(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 1:
                Log.v(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            default:
                break;
        }
    }
}
