package nd.sdp.android.im.sdk.im.message;

/**
 * IMessageCreator of the IM SDK, with the members that its callers use.
 */
public interface IMessageCreator {
    default <R0> R0 create() { return null; }
    default IMessageCreator setBlinkCode(int code) { return this; }
    default IMessageCreator setIsBurn(boolean p0) { return this; }
    default IMessageCreator setIsSendInOrder(boolean p0) { return this; }
}
