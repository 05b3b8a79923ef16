package nd.sdp.android.im.core.im.messageBuilder;

/**
 * AudioMessageCreator of the IM SDK, with the members that its callers use.
 */
public class AudioMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromFileInfo(nd.sdp.android.im.sdk.im.message.MessageAudioInfo p0) { return this; }
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromPath(String p0) { return this; }
}
