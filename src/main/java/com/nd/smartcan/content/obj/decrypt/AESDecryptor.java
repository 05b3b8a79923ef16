/*
 * Decrypts bytes with AES in ECB mode under a key given as a string. decrypt rejects blank keys,
 * builds the key through getKey, and runs a Cipher in decrypt mode with the caller's
 * transformation, usually one of the two constants.
 */
package com.nd.smartcan.content.obj.decrypt;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESDecryptor implements Decryptor {

	public AESDecryptor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static final String NO_PADDING = "AES/ECB/NoPadding";
	/**
	 * With NO_PADDING the input length must be a multiple of 16 bytes; PKCS5_PADDING strips the
	 * padding after decryption.
	 */
	public static final String PKCS5_PADDING = "AES/ECB/PKCS5Padding";

	@Override
	public byte[] decrypt(String secretKey, byte[] src, String cipherTransformation)
			throws Exception {
		if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(secretKey.trim())) {
			throw new com.nd.smartcan.commons.util.security.SecurityException("secretKey must not be '' or null");
		}

		SecretKey secretKeySpec = getKey(secretKey);

		Cipher cipher = Cipher.getInstance(cipherTransformation);
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
		byte[] result = cipher.doFinal(src);

		return result;
	}

	public static SecretKey getKey(String strKey) throws Exception {
		try {
			// SecretKeySpec accepts any non-empty length; an AES key other than 16, 24 or 32 bytes
			// fails later in cipher.init.
			byte[] arrBTmp = HexBin.str2byte(strKey);
			SecretKey key = new SecretKeySpec(arrBTmp, "AES");

			return key;
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new Exception("SecretKey is Error:" + e.getMessage());
		} catch (IllegalArgumentException e) {
			throw new Exception("SecretKey is Error:" + e.getMessage());
		}
	}
}
