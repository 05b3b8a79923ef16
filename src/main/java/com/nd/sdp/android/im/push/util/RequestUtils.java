package com.nd.sdp.android.im.push.util;

/**
 * RequestUtils of the IM SDK, with the members that its callers use.
 */
public class RequestUtils {
    public static <R0> R0 getHostPath(String p0) { return null; }
    public static <R0> R0 getUriParams(String p0) { return null; }
}
