/*
 * Computes MD5 digests. Strings and byte arrays are handed to StringUtils.getMD5, while files are
 * streamed here and encoded as lowercase hex with the local table. A null input, a path that is
 * not a regular file, or a read failure gives null, and isMd5Match compares two digests ignoring
 * case.
 */
package com.nd.smartcan.commons.util.security;

import com.nd.smartcan.commons.util.language.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（32 位小写十六进制）
 */
public final class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    public static String getMD5(String str) {
        // getBytes() uses the platform default charset, so non-ASCII text can hash differently
        // from the UTF-8 bytes that Base64.encode uses.
        return str == null ? null : getMD5(str.getBytes());
    }

    public static String getMD5(byte[] data) {
        return data == null ? null : StringUtils.getMD5(data);
    }

    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads 8 KB at a time, so a large file is never held in memory all at once.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Masking after the shift removes sign extension. Byte 0xA7 is -89, and -89 >> 4
                // gives -6; -6 & 0xf gives 10, which maps to 'a', and the low nibble gives '7'.
                out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[bytes[i] & 0xf];
            }
            return new String(out);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // 忽略
                }
            }
        }
    }

    /**
     * 两个 MD5 串忽略大小写相等时匹配；任一为空不匹配
     */
    public static boolean isMd5Match(String md5, String other) {
        return !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(other) && md5.equalsIgnoreCase(other);
    }
}
