package com.nd.android.coresdk.message.messageCreator;

/**
 * SmileyMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class SmileyMessageBuilder implements com.nd.android.coresdk.message.messageCreator.IMessageBuilder {
    public SmileyMessageBuilder() { }
    public SmileyMessageBuilder(String p0, String p1, String p2, String p3, String p4, int p5, int p6, boolean p7) { }
}
