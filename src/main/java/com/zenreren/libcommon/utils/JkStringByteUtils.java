/*
 * Converts between objects and byte arrays using Java serialization over in-memory streams. Errors
 * are printed and swallowed, so a failed read gives null and a failed write gives an empty array.
 */
package com.zenreren.libcommon.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * String byte
 */
public class JkStringByteUtils {

    /**
     * byte[]转任意实体类
     */
    public static Object byte2Obj(byte[] bytes) {
        // The result is null when the bytes are not a valid serialized stream, when the class
        // cannot be found, or when the input is null. The caller must cast the returned object.
        Object obj = null;
        ByteArrayInputStream bi = null;
        ObjectInputStream oi = null;
        try {
            bi = new ByteArrayInputStream(bytes);
            oi = new ObjectInputStream(bi);
            obj = oi.readObject();
            bi.close();
            oi.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bi != null) {
                    bi.close();
                }
                if (oi != null) {
                    oi.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;

    }

    /**
     * 任意实体类转byte[]
     */
    public static byte[] obj2Bytes(Object obj) {

        // obj must be `Serializable`, otherwise the write fails and an empty array is returned. A
        // null obj is written as a null reference.
        ByteArrayOutputStream bo = null;
        ObjectOutputStream oo = null;
        try {
            bo = new ByteArrayOutputStream();
            oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);
            // Flushing pushes buffered block data into bo before its bytes are copied; without it
            // the array could be incomplete.
            oo.flush();
            return bo.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oo != null) {
                try {
                    oo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only on failure; the method never returns null.
        return new byte[0];

    }
}
