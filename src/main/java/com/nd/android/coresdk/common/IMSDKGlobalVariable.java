package com.nd.android.coresdk.common;

/**
 * IMSDKGlobalVariable of the IM SDK, with the members that its callers use.
 */
public class IMSDKGlobalVariable {
    public static android.content.Context getContext() { return null; }
    public static <R0> R0 getCurrentUid() { return null; }
    public static java.lang.String getCurrentUri() { return null; }
    public static <R0> R0 getDefaultDbName() { return null; }
    public static void setUid(int p0) {}
    public static void setUid(long p0) {}
}
