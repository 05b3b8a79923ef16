package nd.sdp.android.im.core.im.messageBuilder;

/**
 * PictureMessageCreator of the IM SDK, with the members that its callers use.
 */
public class PictureMessageCreator {
    public <R0> R0 fromFileInfo(nd.sdp.android.im.sdk.im.message.MessagePictureInfo p0) { return null; }
    public <R0> R0 fromPath(String p0, boolean p1) { return null; }
}
