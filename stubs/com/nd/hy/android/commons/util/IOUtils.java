/*
 * Stand-in for the maker's common utilities (com.nd.hy.android.commons.util): reads a stream whole (text
 * in UTF-8) and closes quietly.
 */
package com.nd.hy.android.commons.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IOUtils {

    private IOUtils() {
    }

    public static byte[] readToByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static String readToString(InputStream in) throws IOException {
        return new String(readToByteArray(in), "UTF-8");
    }

    public static void silentlyClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // closing quietly
        }
    }
}
