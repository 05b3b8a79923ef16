package com.nd.android.coresdk.message.body.impl;

/**
 * BoxMessageBody of the IM SDK, with the members that its callers use.
 */
public class BoxMessageBody extends com.nd.android.coresdk.message.body.impl.BaseBody {
    public <R0> R0 getReplaceId() { return null; }
    public boolean isNeedReplaceTime() { return false; }
}
