package nd.sdp.android.im.core.im.messageBuilder;

/**
 * VideoMessageCreator of the IM SDK, with the members that its callers use.
 */
public class VideoMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromFileInfo(nd.sdp.android.im.sdk.im.message.MessageVideoInfo p0, nd.sdp.android.im.sdk.im.message.MessagePictureInfo p1) { return this; }
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromPath(String p0, String p1, boolean p2) { return this; }
}
