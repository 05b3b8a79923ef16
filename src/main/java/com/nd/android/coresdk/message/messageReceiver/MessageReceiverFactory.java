package com.nd.android.coresdk.message.messageReceiver;

/**
 * MessageReceiverFactory of the IM SDK, with the members that its callers use.
 */
public class MessageReceiverFactory implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    /** The receivers the SDK knows: the one-to-one receiver and those of the IMessageReceiver service list. */
    private final java.util.List<IMessageReceiver> mReceivers = new java.util.ArrayList<>();

    public MessageReceiverFactory() {
        mReceivers.add(new P2PMessageReceiver());
        mReceivers.addAll(com.nd.android.coresdk.common.tools.ServiceLoaderUtils.getFromServiceLoader(IMessageReceiver.class));
    }

    /**
     * Hands a message on to the receiver a module registered for its conversation type (the chat room's), or else
     * to a receiver the SDK knows for it, the first that takes it; another message is taken off the inbox.
     */
    public <R0> R0 receiveMessage(com.nd.android.coresdk.message.impl.IMMessage p0) {
        IMessageReceiver receiver = p0 == null ? null : receiverOf(p0);
        if (receiver != null) {
            receiver.onReceiveMessage(p0);
        } else if (p0 != null) {
            // no module takes it: off the inbox, as a filtered message
            com.nd.android.coresdk.message.IMSDKMessageUtils.ackAndAddToInbox(p0, "no receiver of type " + p0.getConversationType());
        }
        return null;
    }

    private IMessageReceiver receiverOf(com.nd.android.coresdk.message.impl.IMMessage message) {
        IMessageReceiver registered = mRegistered.get(message.getConversationType());
        if (registered != null && registered.isValid(message)) {
            return registered;
        }
        for (IMessageReceiver receiver : mReceivers) {
            if (receiver.getConversationType() == message.getConversationType() && receiver.isValid(message)) {
                return receiver;
            }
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
