package nd.sdp.android.im.core.im.messageImpl;

/**
 * AssociateMessageImpl of the IM SDK, with the members that its callers use.
 */
public class AssociateMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl<com.nd.android.coresdk.message.body.interfaces.IMessageBody> implements nd.sdp.android.im.sdk.im.message.IAssociateMessage {
    public AssociateMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
}
