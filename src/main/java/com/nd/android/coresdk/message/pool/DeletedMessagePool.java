package com.nd.android.coresdk.message.pool;

/**
 * DeletedMessagePool of the IM SDK, with the members that its callers use.
 */
public class DeletedMessagePool implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    public boolean contains(String p0) { return false; }
    public void register(String p0, com.nd.android.coresdk.message.impl.IMMessage p1) {}
}
