// Stand-in for the DES helper of the UC authentication SDK (com.nd.uc.authentication.utils), absent from the sources: the UC SDK's SecurityUtil does the work.
package com.nd.uc.authentication.utils;

import com.nd.uc.account.internal.util.SecurityUtil;

public final class DesUtil {

    private DesUtil() {
    }

    public static String encrypt(String key, String data) throws Exception {
        return SecurityUtil.desEncrypt(key, data);
    }

    /** With the local key, for tokens kept on this device. */
    public static String encrypt(String data) throws Exception {
        return SecurityUtil.desEncrypt(data);
    }

    public static String encryptNoException(String key, String data) {
        return SecurityUtil.desEncryptNoException(key, data);
    }

    public static String decrypt(String key, String data) throws Exception {
        return SecurityUtil.desDecrypt(key, data);
    }

    /** With the local key, for tokens kept on this device. */
    public static String decrypt(String data) throws Exception {
        return SecurityUtil.desDecrypt(data);
    }
}
