package nd.sdp.android.im.sdk.im.message;

/**
 * IControlMessage of the IM SDK, with the members that its callers use.
 */
public interface IControlMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default <R0> R0 getControlType() { return null; }
    default boolean isFromSelf() { return false; }
}
