package nd.sdp.android.im.core.im.messageImpl;

/**
 * PictureMessageImpl of the IM SDK, with the members that its callers use.
 */
public class PictureMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl implements nd.sdp.android.im.sdk.im.message.IPictureMessage {
    public PictureMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
    public <R0> R0 getContentType() { return null; }
    public <R0> R0 getConversationId() { return null; }
    public <R0> R0 getLocalMsgID() { return null; }
    public <R0> R0 getOriPicture() { return null; }
    public long getTime() { return 0; }
}
