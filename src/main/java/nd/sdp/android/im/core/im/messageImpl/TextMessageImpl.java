package nd.sdp.android.im.core.im.messageImpl;

/**
 * TextMessageImpl of the IM SDK, with the members that its callers use.
 */
public class TextMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl {
    public TextMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
}
