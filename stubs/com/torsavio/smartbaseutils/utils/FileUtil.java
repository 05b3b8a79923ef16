// Stand-in for the file helpers of the maker's smartbaseutils library (com.torsavio.smartbaseutils.utils), which
// no registry serves: create, write, read and delete files under the app's storage.
package com.torsavio.smartbaseutils.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class FileUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private FileUtil() {
    }

    /**
     * The app's cache folder (external when mounted, else internal).
     */
    public static File getAppCacheFile(Context ctx) {
        File dir = ctx.getExternalCacheDir();
        return dir != null ? dir : ctx.getCacheDir();
    }

    /**
     * Creates folder/name+ext afresh (an old file of that name is replaced), making the folder if needed.
     */
    public static File createNewFile(Context ctx, String folder, String name, String ext) throws IOException {
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not create folder " + folder);
        }
        File file = new File(dir, name + (ext == null ? "" : ext));
        if (file.exists()) {
            file.delete();
        }
        if (!file.createNewFile()) {
            throw new IOException("can not create file " + file);
        }
        return file;
    }

    public static void write2File(File file, String content) throws IOException {
        write(file, content, false);
    }

    public static void write2Append(String path, String content) throws IOException {
        write(new File(path), content, true);
    }

    private static void write(File file, String content, boolean append) throws IOException {
        OutputStream out = new FileOutputStream(file, append);
        try {
            if (content != null) {
                out.write(content.getBytes(UTF8));
            }
        } finally {
            out.close();
        }
    }

    /**
     * The whole text of the file, or null when it can't be read.
     */
    public static String read2File(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Deletes a file or a folder with all it holds; true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
