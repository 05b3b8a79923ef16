package nd.sdp.android.im.sdk.im.message;

/**
 * ITextMessage of the IM SDK, with the members that its callers use.
 */
public interface ITextMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default String getText() { return null; }
}
