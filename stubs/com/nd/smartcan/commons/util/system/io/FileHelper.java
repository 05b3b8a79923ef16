// Stand-in for the maker's smartcan commons file helper (com.nd.smartcan.commons.util.system.io), absent from the
// sources: deletes a folder's contents.
package com.nd.smartcan.commons.util.system.io;

import java.io.File;

public final class FileHelper {

    private FileHelper() {
    }

    /**
     * Deletes the files and folders inside {@code dir}, and {@code dir} itself when {@code deleteSelf}.
     */
    public static void deleteDir(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child, true);
                } else {
                    child.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    public static void deleteDir(String dirPath, boolean deleteSelf) {
        if (dirPath != null) {
            deleteDir(new File(dirPath), deleteSelf);
        }
    }
}
