package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

/**
 * ImageBody of the IM SDK, with the members that its callers use.
 */
public class ImageBody {
    public void initFromBody(com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody p0) {}
    public void setHeight(int p0) {}
    public void setWidth(int p0) {}
}
