package com.nd.android.coresdk.message.messageCreator;

/**
 * PspEventMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class PspEventMessageBuilder implements com.nd.android.coresdk.message.messageCreator.IMessageBuilder {
    public PspEventMessageBuilder() { }
    public PspEventMessageBuilder(String p0, String p1) { }
}
