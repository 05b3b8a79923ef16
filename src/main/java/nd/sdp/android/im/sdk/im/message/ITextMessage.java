package nd.sdp.android.im.sdk.im.message;

/**
 * ITextMessage of the IM SDK, with the members that its callers use.
 */
public interface ITextMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default <R0> R0 getHeader(Class p0) { return null; }
    default <R0> R0 getText() { return null; }
}
