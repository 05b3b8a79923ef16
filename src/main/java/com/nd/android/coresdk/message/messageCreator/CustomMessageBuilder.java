package com.nd.android.coresdk.message.messageCreator;

/**
 * CustomMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class CustomMessageBuilder {
    public CustomMessageBuilder() { }
    public CustomMessageBuilder(com.nd.im.friend.ui.activity.AddFriendTipData p0) { }
    public <R0> R0 build() { return null; }
    public void setLocalOnly() {}
}
