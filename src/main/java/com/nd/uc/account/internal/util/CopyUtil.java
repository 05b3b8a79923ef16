/*
 * Copies a file byte for byte, reports success as a boolean, and closes both streams whatever the
 * outcome.
 */
package com.nd.uc.account.internal.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制
 */
public final class CopyUtil {

    private static final String TAG = CopyUtil.class.getSimpleName();

    private CopyUtil() {
    }

    /**
     * @return 是否复制成功；源文件不存在或读写失败时为false
     */
    public static boolean copyFile(String sourcePathName, String targetPathName) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourcePathName);
            // Opening the target creates or truncates it; if the source can't be opened, the
            // target is never touched.
            out = new FileOutputStream(targetPathName);
            byte[] buffer = new byte[8192];
            int len;
            // len matters because the last read usually fills only part of the buffer: for
            // example, a 10000-byte file is copied as 8192 bytes and then 1808 bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            Logger.w(TAG, "copyFile fail: " + e.getMessage());
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Close failures are ignored, so a failing close of the input still lets the output be closed.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
