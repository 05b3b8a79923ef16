/*
 * Computes a file's MD5 as a lowercase hex string by streaming it through a MessageDigest in
 * 1024-byte chunks and hex-encoding the 16-byte digest.
 */
package com.nd.audio.transform.common;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public MD5Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String toHexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair: byte
            // 0x0A gives 0x10A, "10a", then "0a".
            ret += Integer.toString((b[i] & 0xFF) + 0x100, 16).substring(1);
        }
        return ret.toLowerCase();
    }

    public static String getFileMd5(String filePath) throws IOException, NoSuchAlgorithmException {
        FileInputStream fin = new FileInputStream(filePath);
        try {
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int len = 0;
            // The loop ends once read returns -1, and the len > 0 check skips both that final read
            // and any zero-length read.
            while (len != -1) {
                len = fin.read(buffer);
                if (len > 0) {
                    digest.update(buffer, 0, len);
                }
            }
            byte[] bytes = digest.digest();
            return toHexString(bytes);
        } finally {
            // The stream closes even when read or the digest lookup throws; a missing file throws
            // from the constructor before the try.
            fin.close();
        }
    }
}
