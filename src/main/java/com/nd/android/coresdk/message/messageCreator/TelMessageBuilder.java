package com.nd.android.coresdk.message.messageCreator;

/**
 * TelMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class TelMessageBuilder {
    public <R0> R0 content(String p0) { return null; }
}
