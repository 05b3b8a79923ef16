/*
 * Encrypts and decrypts strings with AES, using a key built from three name strings, and writes
 * the ciphertext as hex. The one-argument overloads fix those names to the class constants, so
 * text encrypted by encryptStr(data) is read back by decryptStr(data). Both directions report
 * failure by logging and returning an empty string, never by throwing.
 */
package com.nd.uc.account.internal.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.AES;
import com.nd.smartcan.commons.util.security.SecurityUtil;

/**
 * <p>
 * ************************************************************
 * 描    述： 密码加密工具类
 * <p>
 * ************************************************************
 */

public final class DataEntryptionUtil {
    private static final String KEY_PACKAGE = "com.nd.smartcan.accountclient";      // 加密密钥生成使用包名
    private static final String KEY_NAME = "UCManager";                             // 加密密钥生成使用的类名
    private final static String TAG = DataEntryptionUtil.class.getSimpleName();     // 日志使用TAG

    // 禁止该类初始化
    private DataEntryptionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 加密密碼
     *
     * @param data 密碼
     * @return 加密后字符串
     */
    public static String encryptStr(String data) {
        // KEY_NAME serves as both the class name and the key name of the derived key.
        return encryptStr(KEY_PACKAGE, KEY_NAME, KEY_NAME, data);
    }

    /**
     * 加密密碼
     *
     * @param packageName 加密密钥生成使用包名
     * @param className   密钥生成使用的类名
     * @param keyname     密钥生成使用的名称
     * @param data        加密字符串
     * @return 加密后字符串
     */
    public static String encryptStr(String packageName, String className, String keyname, String data) {
        // Stays "" for an empty key, empty data, or any Throwable from encryption, so callers
        // cannot tell a failure from empty input.
        String encryptedData = "";
        byte[] cryptoByte;
        String key = generationKey(packageName, className, keyname);
        if (TextUtils.isEmpty(key)) {
            Logger.w(TAG, "key should be set!");
        } else if (TextUtils.isEmpty(data)) {
            Logger.w(TAG, "data is null!");
        } else {
            try {
                cryptoByte = AES.encrypt(key, data);
                // Hex encoding lets the ciphertext be stored as plain text; decryptStr reverses it
                // with convertHexString.
                encryptedData = SecurityUtil.toHexString(cryptoByte);
            } catch (Throwable e) {
                Logger.w(TAG, e.getMessage());
            }
        }
        return encryptedData;
    }

    /**
     * 解密密碼
     *
     * @param data 密碼
     * @return 解密后字符串
     */
    public static String decryptStr(String data) {
        return decryptStr(KEY_PACKAGE, KEY_NAME, KEY_NAME, data);
    }

    /**
     * 解密密碼
     *
     * @param packageName 解密密钥生成使用包名
     * @param className   密钥生成使用的类名
     * @param keyname     密钥生成使用的名称
     * @param data        解密字符串
     * @return 解密后字符串
     */
    public static String decryptStr(String packageName, String className, String keyname, String data) {
        String decryptedData = "";
        byte[] decryptedByte;
        String key = generationKey(packageName, className, keyname);
        if (TextUtils.isEmpty(key)) {
            Logger.w(TAG, "key should be set!");
        } else if (TextUtils.isEmpty(data)) {
            Logger.w(TAG, "data is null!");
        } else {
            try {
                // The input must be hex text as produced by encryptStr. Malformed hex or a
                // different key ends in the catch and returns "".
                byte[] bt = SecurityUtil.convertHexString(data);
                decryptedByte = AES.decrypt(key, bt);
                // new String(byte[]) decodes with the platform default charset.
                decryptedData = new String(decryptedByte);
            } catch (Throwable e) {
                Logger.w(TAG, e.getMessage());
            }
        }
        return decryptedData;
    }

    /**
     * 本地密钥生成方法
     * 生成规则： packageName 第一个'.'之前的字符串 + '.' + className + packageName 第一个'.'及后面的字符串 + '.' + keyname
     *
     * @param packageName 密钥生成使用包名
     * @param className   密钥生成使用的类名
     * @param keyname     密钥生成使用的名称
     * @return 密钥
     */
    private static String generationKey(String packageName, String className, String keyname) {
        String key = "";
        if (TextUtils.isEmpty(packageName)) {
            Logger.w(TAG, "packageName is null");
        } else if (TextUtils.isEmpty(className)) {
            Logger.w(TAG, "className is null");
        } else {
            // The className is inserted after the first package segment. For example, "a.b.c", "X"
            // and "k" give "a" + ".X" + ".b.c" + ".k" = "a.X.b.c.k", and a dotless "abc" gives
            // "abc.X.k".
            int index = packageName.indexOf(".");
            StringBuilder stringBuilder = new StringBuilder();
            if (index >= 0) {
                stringBuilder.append(packageName.substring(0, index));
                stringBuilder.append(".").append(className);
                stringBuilder.append(packageName.substring(index, packageName.length()));
            } else {
                stringBuilder.append(packageName).append(".").append(className);
            }
            // An empty keyname adds no suffix: "a.b" with "X" gives "a.X.b".
            if (!TextUtils.isEmpty(keyname)) {
                stringBuilder.append(".").append(keyname);
            }
            key = stringBuilder.toString();
        }
        return key;
    }
}
