package com.nd.android.resource.cipher;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES through the platform's Cipher: the given transformation, key and (for modes that need one)
 * initialisation vector. Answers null when the data or key is missing or the cipher fails.
 */
final class EncryptUtils {

    private EncryptUtils() {
    }

    static byte[] encryptAES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return aes(data, key, transformation, iv, Cipher.ENCRYPT_MODE);
    }

    static byte[] decryptAES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return aes(data, key, transformation, iv, Cipher.DECRYPT_MODE);
    }

    private static byte[] aes(byte[] data, byte[] key, String transformation, byte[] iv, int mode) {
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            if (iv == null || iv.length == 0) {
                cipher.init(mode, keySpec);
            } else {
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
