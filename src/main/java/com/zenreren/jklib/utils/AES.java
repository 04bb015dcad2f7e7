/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, using a static default key.
 * encode turns UTF-8 bytes into ciphertext and then into lowercase hex. decode parses the hex,
 * decrypts it and builds a UTF-8 string. Both catch every exception and return "" on failure. The
 * key passed to SecretKeySpec must be 16, 24 or 32 bytes for AES to accept it.
 */
package com.zenreren.jklib.utils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支持AES加密解密
 * 128/192/256位，即密钥 16位，24位，32位均可
 */
public class AES {
    /**
     * 默认密钥
     */
    private static byte[] DefaultKey = "AES_KEY_PLACEHOLDER_000000000000".getBytes();

    /**
     * 密钥算法
     */
    private static String Algorithm = "AES";
    /**
     * 加密/解密算法/工作模式/填充方式
     */
    private static String AlgorithmProvider = "AES/ECB/PKCS5Padding";

    /**
     * 生成密钥
     */
    public static byte[] generatorKey() throws NoSuchAlgorithmException {
        /**
         * 实例化
         */
        KeyGenerator kg = KeyGenerator.getInstance(Algorithm);
        /**
         * 初始化【AES支持128/192/256bit】
         */
        kg.init(256);
        /**
         * 生成密钥
         */
        SecretKey secretKey = kg.generateKey();
        /**
         * 获得密钥的二进制编码形式
         */
        return secretKey.getEncoded();
    }

    /**
     * 加密
     */
    public static byte[] encrypt(String content, byte[] key) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        /**
         * 还原密钥
         */
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, Algorithm);
        /**
         * 实例化
         */
        Cipher cipher = Cipher.getInstance(AlgorithmProvider);
        /**
         * 初始化,设置为加密模式
         */
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        /**
         * 执行操作
         */
        return cipher.doFinal(content.getBytes(Charset.forName("utf-8")));


    }

    /**
     * 解密
     */
    public static byte[] decrypt(String cypheredText, byte[] key) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        /**
         * 还原密钥
         */
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, Algorithm);
        /**
         * 实例化
         */
        Cipher cipher = Cipher.getInstance(AlgorithmProvider);
        /**
         * 初始化,设置为解密模式
         */
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        /**
         * 执行操作
         */
        return cipher.doFinal(hexStringToBytes(cypheredText));
    }

    /**
     * A console demo that prints the source text, its encoding and the decoding of a fixed hex
     * string. It shows "" if that decoding fails.
     */
    public static void main(String[] args) {

        String context = "哈哈 我了去abc http://www.baidu.com";
        System.out.println("source:" + context);
        String ensource = encode(context);
        String decodeContext = decode("d10f588cc3ad50a3e4d144cccd4a331ec000cb3c447c181263e5193fbc63c25abb5107096e3384b2300b1540a72f04c6");

        System.out.println("ensource:" + ensource);
        System.out.println("decode:" + decodeContext);

    }


    /**
     * byte[]转16进制
     */
    public static String byteToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops negative bytes from being sign-extended. For example, -1
            // becomes "ff" and 10 becomes "a".
            String strHex = Integer.toHexString(bytes[i] & 0xFF);
            // Pads one-digit values, so 10 gives "0a" and every byte gives exactly two characters.
            if (strHex.length() < 2) {
                sb.append("0");
            }
            sb.append(strHex);
        }
        return sb.toString();
    }

    /**
     * 16进制转byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Upper-casing lets the lowercase output of byteToHexString match the uppercase lookup
        // table in charToByte.
        hexString = hexString.toUpperCase();
        // An odd length drops the last character. For example, "abc" gives one byte.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high nibble is shifted 4 places and combined with the low nibble. For example,
            // "1A" gives 1<<4 | 10 = 26. A non-hex second character maps to -1, whose bits force
            // the byte to 0xFF.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        // Returns -1, cast to a byte, for any character outside the table.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * 加密方法，失败时返回空串
     */
    public static String encode(String args) {
        // A successful call never gives "", because even empty input pads to one 16-byte block,
        // which is 32 hex characters. So "" means failure, including null input.
        String result = "";
        try {
            result = AES.byteToHexString(AES.encrypt(args, AES.DefaultKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解密方法，失败时返回空串
     */
    public static String decode(String args) {
        // A wrong key, bad padding or malformed hex ends here as "". The input is printed for
        // tracing.
        String result = "";
        try {
            result = new String(AES.decrypt(args, AES.DefaultKey), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("context:" + args);
        }
        return result;
    }
}
