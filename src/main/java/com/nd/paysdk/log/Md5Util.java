/*
 * Computes MD5 digests as lowercase hex text, used by LogUploader to sign upload records.
 */
package com.nd.paysdk.log;

import com.nd.sdp.imapp.fix.Hack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    private final static String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each byte becomes two characters; a negative byte is shifted into 0..255 first, so -1
     * becomes 255 and gives "ff", while 10 gives "0a".
     */
    private static String toHex(byte[] b) {
        StringBuilder builder = new StringBuilder();

        for (byte elem : b) {
            int n = elem;
            if (n < 0) {
                n += 256;
            }
            int d1 = n / 16;
            int d2 = n % 16;
            builder.append(HEX_DIGITS[d1] + HEX_DIGITS[d2]);
        }
        return builder.toString();
    }

    /**
     * Returns 32 hex characters for the input's default-charset bytes; if MD5 is unavailable, the
     * input text itself is returned.
     */
    public static String md5(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = toHex(md.digest(origin.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return resultString;
    }

}
