package com.nd.android.coresdk.business.burnMessage;

/**
 * BurningMessage of the IM SDK, with the members that its callers use.
 */
public class BurningMessage {
    public BurningMessage() { }
    public BurningMessage(com.nd.android.coresdk.message.impl.IMMessage p0) { }
    public boolean a() { return false; }
    public boolean b() { return false; }
    public <R0> R0 c() { return null; }
    public int d() { return 0; }
    public com.nd.android.coresdk.message.interfaces.IMessage getMessage() { return null; }
    public boolean isRead() { return false; }
}
