package com.nd.android.coresdk.message.messageReceiver;

/**
 * MessageReceiverFactory of the IM SDK, with the members that its callers use.
 */
public class MessageReceiverFactory implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    /**
     * Hands a message on to the receiver a module registered for its conversation type, when it takes it (the
     * chat room's); another message is taken off the inbox.
     */
    public <R0> R0 receiveMessage(com.nd.android.coresdk.message.impl.IMMessage p0) {
        IMessageReceiver receiver = p0 == null ? null : mRegistered.get(p0.getConversationType());
        if (receiver != null && receiver.isValid(p0)) {
            receiver.onReceiveMessage(p0);
        } else if (p0 != null) {
            // no module takes it: off the inbox, as a filtered message
            com.nd.android.coresdk.message.IMSDKMessageUtils.ackAndAddToInbox(p0, "no receiver of type " + p0.getConversationType());
        }
        return null;
    }

    private final java.util.Map<Integer, IMessageReceiver> mRegistered = new java.util.concurrent.ConcurrentHashMap<>();

    /** A module's receiver of the messages of an entity group type (a later one replaces an earlier one). */
    public void registerMessageReceiver(int conversationType, IMessageReceiver receiver) {
        if (receiver != null) {
            mRegistered.put(conversationType, receiver);
        }
    }
}
