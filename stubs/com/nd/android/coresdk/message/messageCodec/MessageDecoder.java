// Stand-in for MessageDecoder of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.messageCodec;

/**
 * MessageDecoder of the IM SDK, with the members that its callers use.
 */
public class MessageDecoder {
    public static <R0> R0 parseChatContent(String p0, String p1, long p2, long p3, int p4, String p5, boolean p6, int p7) { return null; }
    public static <R0> R0 parseChatContent(String p0, String p1, long p2, long p3, long p4, String p5, boolean p6, int p7) { return null; }
}
