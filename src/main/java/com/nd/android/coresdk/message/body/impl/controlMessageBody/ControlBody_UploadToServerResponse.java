package com.nd.android.coresdk.message.body.impl.controlMessageBody;

/**
 * ControlBody_UploadToServerResponse of the IM SDK, with the members that its callers use.
 */
public class ControlBody_UploadToServerResponse extends com.nd.android.coresdk.message.body.impl.BaseBody {
    public void setErrorCode(int p0) {}
}
