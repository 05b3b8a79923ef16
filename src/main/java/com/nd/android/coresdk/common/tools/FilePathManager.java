package com.nd.android.coresdk.common.tools;

/**
 * FilePathManager of the IM SDK, with the members that its callers use.
 */
public class FilePathManager {
    public static <R0> R0 getAudioParentPathInSDCardCache(android.content.Context p0, String p1) { return null; }
    public static <R0> R0 getImageFile(android.content.Context p0, String p1, boolean p2) { return null; }
    public static void setSDCardDir(String p0) {}
}
