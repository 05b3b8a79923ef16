package nd.sdp.android.im.sdk.im.message;

/**
 * IMessageCreator of the IM SDK, with the members that its callers use.
 */
public interface IMessageCreator {
    default <R0> R0 create() { return null; }
    default void setIsBurn(boolean p0) {}
    default void setIsSendInOrder(boolean p0) {}
}
