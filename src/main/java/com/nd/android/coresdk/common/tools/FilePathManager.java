package com.nd.android.coresdk.common.tools;

import com.nd.android.coresdk.exception.IMCoreException;

import java.io.File;

/**
 * FilePathManager of the IM SDK, with the members that its callers use: the IM's folders on the SD card (the
 * root set by the IM component at its start).
 */
public class FilePathManager {
    private static String sSDCardDir;

    /** The user's folder of voice recordings under the IM's root (the app's cache with no root set), made when missing. */
    public static String getAudioParentPathInSDCardCache(android.content.Context p0, String p1) throws IMCoreException {
        File root = sSDCardDir == null ? p0.getCacheDir() : new File(sSDCardDir);
        File dir = new File(root, p1 + File.separator + "audio");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IMCoreException("can't make the folder " + dir);
        }
        return dir.getAbsolutePath();
    }
    public static <R0> R0 getImageFile(android.content.Context p0, String p1, boolean p2) { return null; }
    public static void setSDCardDir(String p0) {
        sSDCardDir = p0;
    }
}
