package nd.sdp.android.im.core.im.messageBuilder;

/**
 * VideoMessageCreator of the IM SDK, with the members that its callers use.
 */
public class VideoMessageCreator {
    public <R0> R0 fromFileInfo(nd.sdp.android.im.sdk.im.message.MessageVideoInfo p0, nd.sdp.android.im.sdk.im.message.MessagePictureInfo p1) { return null; }
    public <R0> R0 fromPath(String p0, String p1, boolean p2) { return null; }
}
