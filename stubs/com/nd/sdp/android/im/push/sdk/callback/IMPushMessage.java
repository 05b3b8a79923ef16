// Stand-in for IMPushMessage of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.sdp.android.im.push.sdk.callback;

/**
 * IMPushMessage of the IM SDK, with the members that its callers use.
 */
public class IMPushMessage {
    public IMPushMessage() { }
    public IMPushMessage(String p0, int p1, String p2, String p3, long p4, long p5, java.util.Map p6) { }
    public java.lang.Object appId;
    public String content;
    public java.lang.Object contentType;
    public java.util.Map<String,String> extraData;
    public java.lang.Object messageId;
    public java.lang.Object messageTime;
    public int messageType;
}
