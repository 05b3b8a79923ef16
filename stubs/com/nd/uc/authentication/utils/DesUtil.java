// Stand-in for the DES helper of the UC authentication SDK (com.nd.uc.authentication.utils), absent from the sources: the UC SDK's SecurityUtil does the work.
package com.nd.uc.authentication.utils;

import com.nd.uc.account.internal.util.SecurityUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class DesUtil {

    private DesUtil() {
    }

    public static String encrypt(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        return SecurityUtil.desEncrypt(key, data);
    }

    /** With the local key, for tokens kept on this device. */
    public static String encrypt(String data) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        return SecurityUtil.desEncrypt(data);
    }

    public static String encryptNoException(String key, String data) {
        return SecurityUtil.desEncryptNoException(key, data);
    }

    public static String decrypt(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        return SecurityUtil.desDecrypt(key, data);
    }

    /** With the local key, for tokens kept on this device. */
    public static String decrypt(String data) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        return SecurityUtil.desDecrypt(data);
    }
}
