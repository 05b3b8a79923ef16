/*
 * Hashes a string's bytes in the platform default charset with MD5 into 32 lowercase hex digits,
 * or returns null if MD5 is unavailable; equals compares two non-null strings by their digests.
 */
package com.nd.android.social.audioplayer;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Described: Md5
 */
public class Md5Utils {
    public Md5Utils() {
    }

    public static boolean equals(String strA, String strB) {
        return strA != null && strB != null
                && TextUtils.equals(encode(strA), encode(strB));
    }

    public synchronized static String encode(String str) {
        String md5 = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestByte = messageDigest.digest(str.getBytes());//生成MD5摘要

            StringBuilder builder = new StringBuilder();
            for(byte b : digestByte){
                // Masking makes a signed byte like -1 into 255; a single digit then gets a leading
                // 0, so 10 becomes "0a".
                int n = b&0xFF;
                String s = Integer.toHexString(n);
                if (s.length() == 1){//单个字符补0
                    builder.append(0);
                }
                builder.append(s);
            }
            md5 = builder.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

}
