package com.nd.android.coresdk.message.messageCreator;

/**
 * ImageMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class ImageMessageBuilder implements com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessageBuilder {
}
