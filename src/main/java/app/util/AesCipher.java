/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * a 16-character key and carrying ciphertext as Base64 without line breaks. encrypt and decrypt
 * are inverses for the same key, and each returns an empty string on a null or wrong-length key or
 * on any failure.
 */
package app.util;

import android.util.Base64;

import com.alvezo.dfyy.util.LogUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static final String charsetName = "UTF-8";
    public static final String transformation = "AES/ECB/PKCS5Padding";

    /**
     * A wrong key, damaged Base64 or a null cry makes a call in the try throw, which is logged and
     * turns into an empty string, indistinguishable from an empty plaintext.
     */
    public static String decrypt(String cry, String raw) {
        if (raw == null) {
            return "";
        }
        // The check counts characters, not bytes: a 16-character key with non-ASCII characters
        // yields more than 16 UTF-8 bytes, so init throws and the result is empty.
        if (raw.length() != 16) {
            return "";
        }
        try {
            byte[] raw1 = raw.getBytes(charsetName);
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw1, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] encrypted1 = Base64.decode(cry, Base64.NO_WRAP);
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original, charsetName);
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
        }
        return "";
    }

    public static String encrypt(String src, String raw) {
        if (raw == null) {
            return "";
        }
        if (raw.length() != 16) {
            return "";
        }
        try {
            byte[] raw1 = raw.getBytes(charsetName);
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw1, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encrypted = cipher.doFinal(src.getBytes(charsetName));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
        }
        return "";
    }
}
