package com.syvitix.tdxUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (128-bit key from the SHA-256 of the password, ECB, PKCS5 padding) over text: encrypt gives
 * Base64 text, decrypt takes it back. Either returns "" when the input can't be processed.
 */
public class AESUtil {
	private SecretKeySpec mKey;

	public AESUtil(String strPsw)
	{
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((strPsw == null ? "" : strPsw).getBytes(StandardCharsets.UTF_8));
			byte[] key = new byte[16];
			System.arraycopy(hash, 0, key, 0, 16);
			mKey = new SecretKeySpec(key, "AES");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String encrypt(String strText)
	{
		if (strText == null || mKey == null)
			return "";
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, mKey);
			return Base64.getEncoder().encodeToString(cipher.doFinal(strText.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			return "";
		}
	}

	public String decrypt(String strCipher)
	{
		if (strCipher == null || strCipher.isEmpty() || mKey == null)
			return "";
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, mKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(strCipher.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
