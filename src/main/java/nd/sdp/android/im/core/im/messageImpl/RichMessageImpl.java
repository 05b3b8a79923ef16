package nd.sdp.android.im.core.im.messageImpl;

/**
 * RichMessageImpl of the IM SDK, with the members that its callers use.
 */
public class RichMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl {
    public RichMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
}
