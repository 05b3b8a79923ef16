package nd.sdp.android.im.core.im.messageImpl;

/**
 * TelMessageImpl of the IM SDK, with the members that its callers use.
 */
public class TelMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl {
    public TelMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
}
