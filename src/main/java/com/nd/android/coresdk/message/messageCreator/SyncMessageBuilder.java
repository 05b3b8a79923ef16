package com.nd.android.coresdk.message.messageCreator;

/**
 * SyncMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class SyncMessageBuilder {
    public <R0> R0 content(String p0) { return null; }
}
