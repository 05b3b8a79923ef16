package nd.sdp.android.im.core.im.messageImpl;

/**
 * SystemMessageImpl of the IM SDK, with the members that its callers use.
 */
public class SystemMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl<com.nd.android.coresdk.message.body.interfaces.IMessageBody> implements nd.sdp.android.im.sdk.im.message.ISDPMessage {
    public SystemMessageImpl() {
        super((com.nd.android.coresdk.message.impl.IMMessage) null);
    }
    public SystemMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
    public <R0> R0 getCommand() { return null; }
}
