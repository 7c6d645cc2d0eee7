/*
 * Encrypts a string with an RSA public key given as Base64 text. It returns the ciphertext as
 * Base64, or an empty string if any step throws.
 */
package app.util;

import android.util.Base64;

import com.alvezo.dfyy.util.LogUtil;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

    public static final String CHARSET_UTF8 = "UTF-8";

    public static String encryptWithPublicKey(String data, String publicKeyStr) {
        try {
            // The key must be Base64 of an X.509 SubjectPublicKeyInfo. PKCS#1 padding caps input
            // at the key size minus 11 bytes, e.g. 245 UTF-8 bytes for a 2048-bit key; longer data
            // throws and yields "".
            byte[] decoded = Base64.decode(publicKeyStr.getBytes(CHARSET_UTF8), Base64.DEFAULT);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) kf.generatePublic(new X509EncodedKeySpec(decoded));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] resultBytes = cipher.doFinal(data.getBytes(CHARSET_UTF8));
            return Base64.encodeToString(resultBytes, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
            return "";
        }
    }
}
