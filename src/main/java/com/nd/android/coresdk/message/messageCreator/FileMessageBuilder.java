package com.nd.android.coresdk.message.messageCreator;

/**
 * FileMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class FileMessageBuilder implements com.nd.android.coresdk.message.messageCreator.interfaces.IFileMessageBuilder {
}
