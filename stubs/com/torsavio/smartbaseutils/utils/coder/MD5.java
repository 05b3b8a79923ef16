// Stand-in for the MD5 coder of the maker's smartbaseutils library (com.torsavio.smartbaseutils.utils.coder).
package com.torsavio.smartbaseutils.utils.coder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    private MD5() {
    }

    /** The 32 lower-case hex digits of the bytes' MD5. */
    public static String getMD5Str32(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
