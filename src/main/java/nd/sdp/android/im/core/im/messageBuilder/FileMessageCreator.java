package nd.sdp.android.im.core.im.messageBuilder;

/**
 * FileMessageCreator of the IM SDK, with the members that its callers use.
 */
public class FileMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromFileInfo(nd.sdp.android.im.sdk.im.message.MessageFileInfo p0) { return this; }
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromPath(String p0) { return this; }
}
