package nd.sdp.android.im.core.im.messageBuilder;

/**
 * PictureMessageCreator of the IM SDK, with the members that its callers use.
 */
public class PictureMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromFileInfo(nd.sdp.android.im.sdk.im.message.MessagePictureInfo p0) { return this; }
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromPath(String p0, boolean p1) { return this; }
}
