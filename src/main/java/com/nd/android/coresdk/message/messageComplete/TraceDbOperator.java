package com.nd.android.coresdk.message.messageComplete;

/**
 * TraceDbOperator of the IM SDK, with the members that its callers use.
 */
public class TraceDbOperator {
    public static void saveTrace(String p0) {}
    public static void setLoginTime(long p0) {}
}
