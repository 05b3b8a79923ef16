package com.nd.android.coresdk.message.messageCreator;

/**
 * BoxMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class BoxMessageBuilder implements com.nd.android.coresdk.message.messageCreator.IMessageBuilder {
    public BoxMessageBuilder() { }
    public BoxMessageBuilder(String p0) { }
}
