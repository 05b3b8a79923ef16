package nd.sdp.android.im.reconstruct;

/**
 * IConversationExtMapper of the IM SDK, with the members that its callers use.
 */
public interface IConversationExtMapper {
    default void addExtKeyMap(java.util.Map<String, Class<? extends nd.sdp.android.im.sdk.im.conversation.IConversationExt>> pMap) {}
    default void addMap(java.util.Map<Class<? extends nd.sdp.android.im.sdk.im.conversation.IConversationExt>, Class<? extends nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt>> pMap) {}
}
