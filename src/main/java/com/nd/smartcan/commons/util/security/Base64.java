/*
 * Produces single-line standard Base64 text through Android's Base64 with NO_WRAP, from raw bytes
 * or from a string's UTF-8 bytes; a null string yields null.
 */
package com.nd.smartcan.commons.util.security;

import java.nio.charset.Charset;

/**
 * Base64 编码（标准字母表，无换行）
 */
public final class Base64 {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Base64() {
    }

    public static String encode(String str) {
        if (str == null) {
            return null;
        }
        return encode(str.getBytes(UTF8));
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
