package nd.sdp.android.im.core.im.messageImpl;

/**
 * ControlMessageImpl of the IM SDK, with the members that its callers use.
 */
public class ControlMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl {
    public ControlMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
}
