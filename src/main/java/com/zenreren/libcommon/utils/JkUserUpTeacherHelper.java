/*
 * Reads a text block appended to the end of the app's own installed package file. The last two
 * bytes hold the block's length as a little-endian short, and the block's bytes sit just before
 * them. `getCommonInfo` decodes those bytes as UTF-8, then URL-decodes the result. A single
 * instance is reached through `get`.
 */
package com.zenreren.libcommon.utils;

import android.util.Log;

import com.zenreren.libcommon.AppGlobals;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class JkUserUpTeacherHelper {

    public static JkUserUpTeacherHelper get() {
        return JkUserHelperHolder.HOLDER;
    }

    public static class JkUserHelperHolder {
        private static JkUserUpTeacherHelper HOLDER = new JkUserUpTeacherHelper();

        private JkUserHelperHolder() {
        }
    }

    private String getPackagePath() {
        return AppGlobals.Companion.getApplication().getPackageCodePath();
    }

    private JkUserUpTeacherHelper() {
    }

    private String readApk(File file) {
        // try-with-resources closes the file on every path.
        try (RandomAccessFile accessFile = new RandomAccessFile(file, "r")) {
            long index = accessFile.length();
            byte[] tmp = new byte[2];
            // For a 1000-byte file, the length is read from bytes 998 and 999. If they are 0x0A
            // 0x00 the length is 10, so the text comes from bytes 988 to 997.
            index = index - tmp.length;
            accessFile.seek(index);
            accessFile.readFully(tmp);
            // The length is a signed short, so values above 32767 come out negative; the array
            // allocation then throws and "" is returned.
            short contentLen = bytesToShort(tmp, 0);
            byte[] allData = new byte[contentLen];
            // A length of 0 reads nothing and yields "".
            accessFile.seek(index - allData.length);
            accessFile.readFully(allData);

            return new String(allData, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 两个字节还原成一个short类型，little-endian
     */
    private short bytesToShort(byte[] b, int offset) {
        ByteBuffer buf = ByteBuffer.allocate(2);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put(b[offset]);
        buf.put(b[offset + 1]);
        // {0x0A, 0x00} gives 10 and {0x00, 0x01} gives 256, because the first byte is the low one.
        return buf.getShort(0);
    }

    /**
     * 读取 Apk 文件末尾的附加信息
     *
     * @return 解码后的附加信息
     */
    public String getCommonInfo() {
        String path = getPackagePath();
        String info = null;
        try {
            // `URLDecoder` turns '+' into a space and %xx escapes into bytes. A malformed escape
            // throws `IllegalArgumentException`, which is not caught here.
            info = URLDecoder.decode(readApk(new File(path)), "utf-8");
            Log.e("info", "_wx_getComment:" + info);
            return info;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the "utf-8" charset name is rejected.
        return "";
    }
}
