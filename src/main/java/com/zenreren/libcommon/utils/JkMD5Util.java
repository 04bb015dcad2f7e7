/*
 * Hashes a string with MD5 and returns the 16-byte digest as a 32-character lowercase hex string.
 */
package com.zenreren.libcommon.utils;

import java.security.MessageDigest;

public class JkMD5Util {

    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String MD5Encode(String origin, String resultCharset) {
        String resultString = null;

        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset uses the platform default encoding. An unknown charset
            // throws inside the try, and the method then returns the unhashed copy of origin. A
            // null origin returns null.
            if (resultCharset == null || "".equals(resultCharset))
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            else
                resultString = byteArrayToHexString(md.digest(resultString.getBytes(resultCharset)));
        } catch (Exception exception) {
        }
        return resultString;
    }

    private static String byteArrayToHexString(byte[] bytes) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) resultSb.append(byteToHexString(bytes[i]));
        return resultSb.toString();
    }

    /**
     * Adding 256 maps a negative signed byte into 0-255. For example, byte -1 becomes 255, giving
     * d1 15 and d2 15, so "ff".
     */
    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0) n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
}
