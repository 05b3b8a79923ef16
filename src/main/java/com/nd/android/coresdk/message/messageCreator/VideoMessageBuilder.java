package com.nd.android.coresdk.message.messageCreator;

/**
 * VideoMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class VideoMessageBuilder implements com.nd.android.coresdk.message.messageCreator.interfaces.IVideoMessageBuilder {
}
