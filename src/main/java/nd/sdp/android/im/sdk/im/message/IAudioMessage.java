package nd.sdp.android.im.sdk.im.message;

/**
 * IAudioMessage of the IM SDK, with the members that its callers use.
 */
public interface IAudioMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default nd.sdp.android.im.sdk.im.file.IAudioFile getAudioFile() { return null; }
    default boolean isBurn() { return false; }
    default boolean isFromSelf() { return false; }
}
