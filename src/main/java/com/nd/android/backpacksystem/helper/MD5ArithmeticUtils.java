/*
 * Hashes the UTF-8 bytes of the text, with null hashed the same as an empty string. Each of the 16
 * digest bytes becomes two hex digits, giving 32 characters.
 */
package com.nd.android.backpacksystem.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text (as lower-case hex), for names of cached files.
 */
public final class MD5ArithmeticUtils {

    private MD5ArithmeticUtils() {
    }

    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The 0xff mask turns a negative byte such as -1 into 255, so it prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
