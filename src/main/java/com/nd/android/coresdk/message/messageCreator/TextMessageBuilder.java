package com.nd.android.coresdk.message.messageCreator;

/**
 * TextMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class TextMessageBuilder {
    public <R0> R0 content(String p0) { return null; }
}
