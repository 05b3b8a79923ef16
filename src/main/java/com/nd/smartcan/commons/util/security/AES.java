/*
 * Encrypts and decrypts byte arrays with AES through javax.crypto.Cipher, and turns each checked
 * cipher exception into a SecurityException named after it. The byte-array key overloads use the
 * key bytes directly, while the string key overloads go through AESUtil. Decryption with a string
 * key falls back to a key derived by getRawKey when AESUtil returns null. The stream overloads
 * first read the whole stream into memory with SecurityUtil.getByteFromInputStream.
 */
package com.nd.smartcan.commons.util.security;

import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    private static final String TAG = "AES";

    public AES() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An empty key throws IllegalArgumentException rather than SecurityException. Null or empty
     * input returns null without touching the cipher. The key length must be one AES accepts, such
     * as 16 bytes; otherwise init throws InvalidKeyException, which is rethrown as
     * SecurityException.
     */
    public static byte[] encrypt(byte[] key, byte[] byteinfo) throws SecurityException {
        byte[] result = null;
        if (key == null || key.length == 0) {
            throw new IllegalArgumentException("the key is empty");
        }

        if (byteinfo == null || byteinfo.length == 0) {
            return result;
        }

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // 这里的 key 直接使用，不经 KeyGenerator、SecureRandom、SecretKey 生成
        try {
            // The bare "AES" transformation leaves mode and padding to the provider's default, so
            // decryption must run with the same default.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            result = cipher.doFinal(byteinfo);
        } catch (NoSuchAlgorithmException e) {
            // Each catch logs the original message and rethrows with only the exception's class
            // name; the cause is not attached.
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("NoSuchPaddingException");
        } catch (InvalidKeyException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("InvalidKeyException");
        } catch (IllegalBlockSizeException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("BadPaddingException");
        }
        return result;
    }

    public static byte[] encrypt(String key, String info) throws SecurityException {
        return AESUtil.encrypt(key, info);
    }

    public static byte[] encrypt(String key, byte[] byteinfo) throws SecurityException {
        // The bytes are decoded to a String with the platform default charset before AESUtil sees
        // them.
        return AESUtil.encrypt(key, new String(byteinfo));
    }

    public static byte[] encrypt(byte[] key, String info) throws SecurityException {
        // info is encoded with the platform default charset. A null info throws
        // NullPointerException.
        return encrypt(key, info.getBytes());
    }

    /**
     * Uses the same key and input checks and the same transformation as encrypt(byte[], byte[]),
     * so with the same key it reverses that method's output.
     */
    public static byte[] decrypt(byte[] key, byte[] byteinfo) throws SecurityException {
        byte[] result = null;
        if (key == null || key.length == 0) {
            throw new IllegalArgumentException("the key is empty");
        }

        if (byteinfo == null || byteinfo.length == 0) {
            return result;
        }

        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            // 这里的 key 直接使用，不经 KeyGenerator、SecureRandom、SecretKey 生成

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            result = cipher.doFinal(byteinfo);
        } catch (NoSuchAlgorithmException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("NoSuchPaddingException");
        } catch (InvalidKeyException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("InvalidKeyException");
        } catch (IllegalBlockSizeException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("BadPaddingException");
        }
        return result;
    }

    public static byte[] decrypt(String key, InputStream info) throws SecurityException {
        byte[] result = null;
        byte[] byteinfo = null;
        try {
            // The whole stream is read into memory, and it is not closed here.
            byteinfo = SecurityUtil.getByteFromInputStream(info);
        } catch (IOException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("IOException");
        }
        // If AESUtil returns null, a second attempt runs with a key that getRawKey derives from
        // key's bytes.
        result = AESUtil.decrypt(key, byteinfo);
        if(null == result) {
            byte[] rawKey;//key对应的字节数组
            try {
                rawKey = getRawKey(key.getBytes());
            } catch (NoSuchAlgorithmException e) {
                Logger.w(TAG, "" + e.getMessage());
                throw new SecurityException("NoSuchAlgorithmException");
            }

            result = decrypt(rawKey, byteinfo);
        }
        return result;
    }

    public static byte[] decrypt(String key, byte[] byteinfo) throws SecurityException {
        byte[] result = null;
        // Unlike the byte-array overload, an empty key here throws SecurityException with
        // ERROR_KEY_IS_NULL.
        if(TextUtils.isEmpty(key)) {
            throw new SecurityException(SecurityUtil.ERROR_KEY_IS_NULL);
        }

        result = AESUtil.decrypt(key, byteinfo);
        if(null == result) {
            byte[] rawKey;//key对应的字节数组
            try {
                rawKey = getRawKey(key.getBytes());
            } catch (NoSuchAlgorithmException e) {
                Logger.w(TAG, "" + e.getMessage());
                throw new SecurityException("NoSuchAlgorithmException");
            }

            result = decrypt(rawKey, byteinfo);
        }
        return result;
    }

    public static byte[] decrypt(byte[] key, InputStream info) throws SecurityException {
        byte[] byteinfo;
        try {
            byteinfo = SecurityUtil.getByteFromInputStream(info);
        } catch (IOException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new SecurityException("IOException");
        }
        return decrypt(key, byteinfo);
    }

    /**
     * Derives an AES key from key bytes of any length. From API 24 (N) on, it calls
     * InsecureSHA1PRNGKeyDerivator with length 16. On older versions it seeds a SHA1PRNG
     * SecureRandom with the key, and KeyGenerator then draws a 128-bit key from it.
     */
    private static byte[] getRawKey(byte[] key) throws NoSuchAlgorithmException {
        byte[] rawKey;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rawKey = InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(key, 16);
        } else {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom sr;
            try {
                // The "Crypto" provider is requested by name. When that provider is not
                // registered, a CryptoProvider instance is passed in directly.
                sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            } catch (NoSuchProviderException e2) {
                sr = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
            }
            // 使用 key 初始化密钥的种子
            sr.setSeed(key);
            // 初始化密钥生成器
            kgen.init(128, sr);
            // 生成密钥
            SecretKey skey = kgen.generateKey();
            // 获取原始密钥
            rawKey = skey.getEncoded();
            Logger.i("Raw", "getRawKey success");
        }
        return rawKey;
    }
}
