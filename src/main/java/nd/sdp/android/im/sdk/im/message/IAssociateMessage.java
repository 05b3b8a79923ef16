package nd.sdp.android.im.sdk.im.message;

/**
 * IAssociateMessage of the IM SDK, with the members that its callers use.
 */
public interface IAssociateMessage {
    default String getConversationId() { return null; }
    default <R0> R0 getImg() { return null; }
    default rx.Observable getMessageListObservable() { return null; }
    default long getMsgId() { return 0; }
    default <R0> R0 getRawMessage() { return null; }
    default <R0> R0 getSummary() { return null; }
    default <R0> R0 getTitle() { return null; }
    default boolean isValid() { return false; }
}
