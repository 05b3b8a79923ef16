package nd.sdp.android.im.core.im.messageBuilder;

/**
 * FileMessageCreator of the IM SDK, with the members that its callers use.
 */
public class FileMessageCreator {
    public <R0> R0 fromFileInfo(nd.sdp.android.im.sdk.im.message.MessageFileInfo p0) { return null; }
    public <R0> R0 fromPath(String p0) { return null; }
}
