package app.helper;

import com.zenreren.jklib.utils.AES;

import java.nio.charset.StandardCharsets;

/**
 * AES/hex as the server uses it: jklib's AES with the given key string, or with AES's default key.
 * A text that can't be encrypted or decrypted gives "".
 */
public class AesCrypto {

    public static String encryptWithDefaultKey(String text) {
        return AES.encode(text);
    }

    public static String encryptToHex(String text, String key) {
        try {
            return AES.byteToHexString(AES.encrypt(text, key.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptHex(String hex, String key) {
        try {
            return new String(AES.decrypt(hex, key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
