package nd.sdp.android.im.core.im.messageBuilder;

/**
 * AudioMessageCreator of the IM SDK, with the members that its callers use.
 */
public class AudioMessageCreator {
    public <R0> R0 fromFileInfo(nd.sdp.android.im.sdk.im.message.MessageAudioInfo p0) { return null; }
    public <R0> R0 fromPath(String p0) { return null; }
}
