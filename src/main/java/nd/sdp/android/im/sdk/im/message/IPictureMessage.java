package nd.sdp.android.im.sdk.im.message;

/**
 * IPictureMessage of the IM SDK, with the members that its callers use.
 */
public interface IPictureMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default <R0> R0 getConversationId() { return null; }
    default long getMsgId() { return 0; }
    default <R0> R0 getOriPicture() { return null; }
}
