package com.nd.android.coresdk.message.db;

/**
 * MessageSearchDb of the IM SDK, with the members that its callers use.
 */
public class MessageSearchDb {
    public static void delete(String p0) {}
    public static void deleteAll(String p0) {}
    public static void saveMessage(com.nd.android.coresdk.message.impl.IMMessage p0) {}
}
