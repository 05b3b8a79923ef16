package com.nd.android.coresdk.message.messageCreator;

/**
 * BaseTextMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class BaseTextMessageBuilder<T> {
}
