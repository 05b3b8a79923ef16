/*
 * Copies one file in 8 KB blocks, asks an optional listener before replacing an existing target,
 * and creates missing parent folders. Both streams are closed quietly whatever the outcome.
 */
package com.nd.smartcan.commons.util.system.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 目标已存在时询问是否覆盖
     */
    public interface OnReplaceListener {
        boolean onReplace();
    }

    /**
     * 复制文件；目标已存在且 listener 不同意覆盖时不复制
     *
     * @return 复制成功返回 true
     */
    public static boolean copyFile(File src, File dest, OnReplaceListener listener) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        // With a null listener, an existing target is overwritten without asking.
        if (dest.exists() && listener != null && !listener.onReplace()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is ignored. If the folder still does not exist, opening the
            // output throws and the copy returns false.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // Opening the output truncates an existing target, so after a later IOException the
            // target holds only what was written so far.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // 关闭失败不影响结果
            }
        }
    }
}
