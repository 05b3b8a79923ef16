/*
 * Encryption takes text as UTF-8 bytes, runs them through a DES cipher built by cipher for that
 * call, and turns the result into lowercase hex with toHexString. Decryption runs convertHexString
 * first and decodes the plain bytes as UTF-8, so only hex made by desEncrypt with the same key
 * round-trips. A new Cipher is created on every call, so no cipher state is kept between calls or
 * threads. The hashing helpers reuse toHexString for their digests.
 */
package com.nd.uc.account.internal.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具：DES（ECB/PKCS5，密钥取前8字节，密文为十六进制串）与加盐MD5。
 * 与服务端交换的字段用会话密钥（session_key）加密；无密钥参数的方法使用本地固定密钥，用于本机保存的令牌。
 */
public final class SecurityUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** 本地令牌使用的密钥 */
    private static final String LOCAL_KEY = "nduc.local.token";
    /** 密码摘要的盐 */
    private static final String PASSWORD_SALT = "nduc.password";

    private SecurityUtil() {
    }

    public static String desEncrypt(String data) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        return desEncrypt(LOCAL_KEY, data);
    }

    public static String desDecrypt(String data) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        return desDecrypt(LOCAL_KEY, data);
    }

    public static String desEncrypt(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        // Null input returns null instead of failing in getBytes.
        if (data == null) {
            return null;
        }
        // PKCS5 padding always adds 1 to 8 bytes: 5 input bytes give 8 cipher bytes (16 hex
        // chars), and 8 input bytes give 16 (32 hex chars).
        return toHexString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8)));
    }

    public static String desDecrypt(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        if (data == null) {
            return null;
        }
        // Non-hex text makes convertHexString throw NumberFormatException, which is not among the
        // declared exceptions.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(convertHexString(data)), UTF8);
    }

    /**
     * @return 密文；加密失败时为null
     */
    public static String desEncryptNoException(String key, String data) {
        // Any exception, including runtime ones from bad input, is logged and turned into null, so
        // callers must check the result.
        try {
            return desEncrypt(key, data);
        } catch (Exception e) {
            Logger.w("SecurityUtil", "desEncrypt fail: " + e.getMessage());
            return null;
        }
    }

    /**
     * 密码摘要：MD5(password + 盐)，十六进制小写
     */
    public static String md5EncryptWithSalt(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The password and salt are joined before hashing; the 16-byte MD5 digest becomes 32
            // lowercase hex chars.
            return toHexString(md.digest((password + PASSWORD_SALT).getBytes(UTF8)));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on every Java platform, so this is not expected and is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String key) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        // DES needs exactly 8 key bytes. Longer keys keep only their first 8 UTF-8 bytes and
        // shorter keys are padded with zero bytes, so two keys that share their first 8 bytes
        // encrypt alike.
        byte[] keyBytes = new byte[8];
        byte[] src = key == null ? new byte[0] : key.getBytes(UTF8);
        System.arraycopy(src, 0, keyBytes, 0, Math.min(8, src.length));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(keyBytes)));
        return cipher;
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two lowercase digits, high nibble first. Masking with 0xF handles
            // negative bytes, so -1 gives "ff" and 10 gives "0a".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static byte[] convertHexString(String hex) {
        // Two characters make one byte and an odd trailing character is ignored, so "0aF" gives
        // the single byte 0x0a.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // parseInt of "ff" gives 255, and the cast to byte turns it back into -1.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /**
     * HmacSHA256 签名，结果为 Base64
     */
    public static String encryptHMac256(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
            // NO_WRAP keeps the Base64 text on one line; the 32-byte HmacSHA256 output becomes 44
            // characters.
            return Base64.encodeToString(mac.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a null key or null content, returns an empty string instead of
            // throwing.
            return "";
        }
    }
}
