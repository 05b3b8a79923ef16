// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager.utils), absent from the sources:
// the file helper its callers use.
package com.nd.android.sdp.common.photoviewpager.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Utils {
    private Utils() {
    }

    /**
     * The suffix of the file's name with its dot (".jpg"), or "" when the name has none.
     */
    public static String getFileSuffix(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * Copies a file; an existing target is kept unless rewrite is set.
     *
     * @return whether the target now holds the copy
     */
    public static boolean copyfile(File from, File to, boolean rewrite) {
        if (from == null || !from.isFile() || !from.canRead()) {
            return false;
        }
        if (to.exists() && !rewrite) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
