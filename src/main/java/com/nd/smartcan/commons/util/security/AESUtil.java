/*
 * Encrypts a string to bytes and decrypts bytes, with the AES key derived from a text key; encrypt
 * reports problems as SecurityException, while decrypt returns null.
 */
package com.nd.smartcan.commons.util.security;

import com.nd.smartcan.commons.util.logger.Logger;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 以字符串为密钥的 AES（AES/ECB/PKCS5Padding，密钥为字符串 UTF-8 字节的 MD5）
 */
final class AESUtil {

    private static final String TAG = "AESUtil";

    private AESUtil() {
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        // MD5 yields 16 bytes, so the key is always AES-128 whatever the length of the text key.
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
    }

    static byte[] encrypt(String key, String info) throws SecurityException {
        if (key == null || key.length() == 0) {
            throw new SecurityException(SecurityUtil.ERROR_KEY_IS_NULL);
        }
        if (info == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            // PKCS5 padding rounds up to the next 16-byte block: a 5-byte text gives 16 bytes, and
            // a 16-byte text gives 32.
            return cipher.doFinal(info.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.w(TAG, "" + e.getMessage());
            // The new exception carries only the failure's class name as its message.
            throw new SecurityException(e.getClass().getSimpleName());
        }
    }

    /**
     * @return 解密结果；数据不是用本格式加密的（解密失败）时为 null
     */
    static byte[] decrypt(String key, byte[] data) {
        // Unlike encrypt, an empty key is not rejected here, and a padding or key failure during
        // decryption also ends as null through the catch.
        if (key == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
