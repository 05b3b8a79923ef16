package com.nd.android.coresdk.common.tools;

/**
 * SystemAndAppInfoUtil of the IM SDK, with the members that its callers use.
 */
public class SystemAndAppInfoUtil {
    public static boolean checkMainThread() { return false; }
    public static <R0> R0 getAppVersionCode(android.content.Context p0) { return null; }
    public static boolean isMainThread() { return false; }
}
