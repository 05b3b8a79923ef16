package nd.sdp.android.im.core.im.messageImpl;

/**
 * LinkMessageImpl of the IM SDK, with the members that its callers use.
 */
public class LinkMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl {
    public LinkMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
}
