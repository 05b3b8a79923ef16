// Stand-in for the storage helper of the maker's smartbaseutils library (com.torsavio.smartbaseutils.utils): size
// and free space of the file system holding a path, in bytes (0 when the path is missing).
package com.torsavio.smartbaseutils.utils;

import java.io.File;

public final class SDCardUtils {

    private SDCardUtils() {
    }

    public static long getAllBytes(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.exists() ? file.getTotalSpace() : 0;
    }

    public static long getFreeBytes(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.exists() ? file.getUsableSpace() : 0;
    }
}
