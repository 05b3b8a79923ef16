package com.nd.android.coresdk.message.messageReceiver;

/**
 * MessageReceiverFactory of the IM SDK, with the members that its callers use.
 */
public class MessageReceiverFactory implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    public <R0> R0 receiveMessage(com.nd.android.coresdk.message.impl.IMMessage p0) { return null; }
}
