package nd.sdp.android.im.sdk.im.message;

/**
 * IVideoMessage of the IM SDK, with the members that its callers use.
 */
public interface IVideoMessage {
    default <R0> R0 getConversationId() { return null; }
    default nd.sdp.android.im.sdk.im.file.IPictureFile getThumb() { return null; }
    default nd.sdp.android.im.sdk.im.file.IVideoFile getVideoFile() { return null; }
}
