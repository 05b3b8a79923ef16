// Stand-in for PatchUtils of the maker's incremental-update SDK (com.nd.sdp.android.increment):
// the file helpers its patching uses, written from the callers in ToolsUtil.
package com.nd.sdp.android.increment;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PatchUtils {

    private PatchUtils() {
    }

    /**
     * True when the external storage is mounted and writable.
     */
    public static boolean isSdCanWrite() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * Path of the installed apk of the app, or null.
     */
    public static String getInstalledApkPath(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return null;
        }
        return context.getApplicationInfo().sourceDir;
    }

    /**
     * Copies src to dest; an existing dest is replaced only when overwrite is set.
     */
    public static void copyFile(File src, File dest, boolean overwrite) throws IOException {
        if (dest.exists() && !overwrite) {
            throw new IOException(dest.getAbsolutePath() + " exists");
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
