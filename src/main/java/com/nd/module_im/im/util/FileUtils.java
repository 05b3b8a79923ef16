/*
 * Small file helpers: a header check for GIF files, a byte copy between files, an existence check,
 * and reading the text after a file name's last dot. The helpers that take a path string treat an
 * empty or null path as a miss rather than throwing.
 */
package com.nd.module_im.im.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.utils.L;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    /**
     * Reads the first three bytes and compares them, ignoring case, with gif; a missing file or a
     * read error is logged and gives false.
     */
    public static boolean isGifFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            InputStream is = null;

            try {
                is = new FileInputStream(filePath);
                byte[] signByte = new byte[3];
                is.read(signByte);
                String type = new String(signByte);
                boolean isGif = type.equalsIgnoreCase("gif");
                return isGif;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException closeException) {
                        ThrowableExtension.printStackTrace(closeException);
                    }
                }

            }
        }

        return false;
    }

    /**
     * The source must exist, be a regular file and be readable, or nothing happens and false comes
     * back. isCoverOld must not be null: with false an existing destination stops the copy, with
     * true it is deleted first.
     */
    public static boolean copyfile(File srcFile, File destFile, Boolean isCoverOld) {
        boolean filePath = false;

        if (srcFile.exists() && srcFile.isFile() && srcFile.canRead()) {
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }

            if (destFile.exists()) {
                if (!isCoverOld.booleanValue()) {
                    return false;
                }
                destFile.delete();
            }

            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(srcFile);
                fos = new FileOutputStream(destFile);
                // Copies in 1024-byte chunks until read reports no more bytes; errors while
                // copying are only logged.
                byte[] buf = new byte[1024];

                int c;
                while ((c = fis.read(buf)) > 0) {
                    fos.write(buf, 0, c);
                }

                fis.close();
                fos.close();
            } catch (Exception e) {
                L.e(e.toString());
            } finally {
                closeQuietly(fis);
                closeQuietly(fos);
            }
            filePath = true;
        }

        return filePath;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException closeException) {
                ThrowableExtension.printStackTrace(closeException);
            }
        }
    }

    public static boolean isFileExist(String filePath) {
        return TextUtils.isEmpty(filePath) ? false : (new File(filePath)).exists();
    }

    @Nullable
    public static String getMimeFromName(String name) {
        String mime = null;
        if (!TextUtils.isEmpty(name)) {
            int index = name.lastIndexOf(".");
            // Needs a dot that is neither first nor last: photo.jpg gives jpg, while .hidden and
            // name. both give null.
            if (index > 0 && index < name.length() - 1) {
                mime = name.substring(index + 1);
            }
        }

        return mime;
    }
}
