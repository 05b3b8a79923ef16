package com.nd.android.coresdk.common.tools;

/**
 * ArrayUtils of the IM SDK, with the members that its callers use.
 */
public class ArrayUtils {
    public static boolean isEmpty(Object p0) { return false; }
    public static boolean isEmpty(java.util.ArrayList p0) { return false; }
    public static boolean isEmpty(java.util.List p0) { return false; }
    public static boolean isEmpty(nd.sdp.android.im.core.utils.SyncArrayList p0) { return false; }
}
