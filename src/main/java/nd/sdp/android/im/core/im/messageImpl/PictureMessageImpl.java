package nd.sdp.android.im.core.im.messageImpl;

/**
 * PictureMessageImpl of the IM SDK, with the members that its callers use.
 */
public class PictureMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl<com.nd.android.coresdk.message.body.interfaces.IMessageBody> implements nd.sdp.android.im.sdk.im.message.IPictureMessage {
    public PictureMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
    public nd.sdp.android.im.sdk.im.file.IPictureFile getOriPicture() { return null; }
    public long getTime() { return 0; }
}
