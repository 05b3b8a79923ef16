// Stand-in for the Base64 coder of the maker's hy commons library: a text's UTF-8 bytes in Base64 (no line breaks).
package com.nd.hy.android.commons.util.code;

import android.util.Base64;

import java.nio.charset.Charset;

public final class Base64Coder {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Base64Coder() {
    }

    public static String encodeString(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }
}
