/*
 * Copies a file byte by byte through an 8 KB buffer. An IOException while opening, reading or
 * writing yields false, and both streams are closed in every case.
 */
package com.nd.social3.org.internal.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制
 */
public final class CopyUtil {

    private CopyUtil() {
    }

    /**
     * 把 src 复制为 dst（覆盖）；失败时返回 false
     */
    public static boolean copyFile(String src, String dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // If dst cannot be opened, the FileNotFoundException is an IOException, so the method
            // returns false and in is still closed by finally.
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only len bytes are written, because the last read may fill the buffer only
                // partly. For example a 10000-byte file gives reads of 8192 and then 1808 bytes.
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The true or false result is already fixed before these run, so a failure while
            // closing does not change it.
            close(in);
            close(out);
        }
    }

    /**
     * Swallows the IOException from close, so a failure on one stream does not stop the other from
     * closing.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
