/*
 * Helpers for sensitive fields. encrypt does DES in ECB mode with PKCS5 padding and returns Base64
 * text, and encryptNoException wraps it to give null on any failure. encryptMD5WithSalt appends a
 * fixed salt to the password and returns the MD5 digest as lowercase hex.
 */
package com.nd.social3.org.internal.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 敏感字段加密：密码先加盐取 MD5，再用会话密钥做 DES 加密后以 Base64 传输
 */
public final class DesUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** 密码加盐 */
    private static final String PASSWORD_SALT = "org.password.salt";

    private DesUtil() {
    }

    /**
     * 用 key（取前 8 字节）DES 加密 data，结果为 Base64；出错时返回 null
     */
    public static String encryptNoException(String key, String data) {
        try {
            return encrypt(key, data);
        } catch (Exception e) {
            // Any failure returns null, including a key shorter than 8 bytes, a null key or null
            // data. Callers must check for null.
            return null;
        }
    }

    public static String encrypt(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(UTF8))));
        // With PKCS5 padding the output is always a multiple of 8 bytes. For example 5 bytes of
        // data give 8 bytes, which is 12 Base64 characters. NO_WRAP keeps the text on one line.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
    }

    /**
     * 密码加盐后的 MD5（小写十六进制）
     */
    public static String encryptMD5WithSalt(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The salt is appended after the password before hashing. MD5 always yields 16 bytes,
            // so the result is 32 hex characters.
            byte[] digest = md.digest((password + PASSWORD_SALT).getBytes(UTF8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask maps a negative byte to 0–255, so -1 is written as "ff". %02x pads
                // small values, so 10 is written as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A failure here is rethrown unchecked rather than returned as null, unlike
            // encryptNoException.
            throw new IllegalStateException(e);
        }
    }
}
