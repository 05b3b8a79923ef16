package com.nd.android.coresdk.message.messageCreator;

/**
 * LinkMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class LinkMessageBuilder implements com.nd.android.coresdk.message.messageCreator.IMessageBuilder {
    public LinkMessageBuilder() { }
    public LinkMessageBuilder(String p0, String p1, com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo p2, String p3, String p4, String p5) { }
}
