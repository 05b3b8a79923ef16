package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

/**
 * VideoMessageBody of the IM SDK, with the members that its callers use.
 */
public class VideoMessageBody {
    public <R0> R0 getImageBody() { return null; }
    public <R0> R0 getVideoBody() { return null; }
}
