package nd.sdp.android.im.core.im.messageImpl;

/**
 * SmileyMessageImpl of the IM SDK, with the members that its callers use.
 */
public class SmileyMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl {
    public SmileyMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
    public <R0> R0 getThumbHeight() { return null; }
    public <R0> R0 getThumbSrc() { return null; }
    public <R0> R0 getThumbWidth() { return null; }
    public boolean isForwardable() { return false; }
}
