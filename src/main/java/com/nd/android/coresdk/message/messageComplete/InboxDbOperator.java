package com.nd.android.coresdk.message.messageComplete;

/**
 * InboxDbOperator of the IM SDK, with the members that its callers use.
 */
public class InboxDbOperator {
    public static void deleteInboxBefore(long p0) {}
    public static boolean exist(long p0) { return false; }
    public static <R0> R0 getItemsAfter(long p0, long p1) { return null; }
    public static void saveOperation(com.nd.android.coresdk.message.messageComplete.InboxItem p0) {}
}
