package com.nd.android.coresdk.common.tools;

/**
 * IMSharedPreferenceUtils of the IM SDK, with the members that its callers use.
 */
public class IMSharedPreferenceUtils {
    public static int getInt(String p0, int p1) { return 0; }
    public static <R0> R0 getLong(String p0) { return null; }
    public static <R0> R0 getLong(String p0, long p1) { return null; }
    public static void saveInt(String p0, Integer p1) {}
    public static void saveInt(String p0, int p1) {}
    public static void saveLong(String p0, java.lang.Object p1) {}
    public static void saveLong(String p0, long p1) {}
    public static void saveString(String p0, String p1) {}
}
