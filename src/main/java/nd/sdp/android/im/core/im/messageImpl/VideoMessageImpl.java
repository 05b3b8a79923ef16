package nd.sdp.android.im.core.im.messageImpl;

/**
 * VideoMessageImpl of the IM SDK, with the members that its callers use.
 */
public class VideoMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl {
    public VideoMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
    public nd.sdp.android.im.sdk.im.file.IPictureFile getThumb() { return null; }
    public long getTime() { return 0; }
    public nd.sdp.android.im.sdk.im.file.IVideoFile getVideoFile() { return null; }
}
