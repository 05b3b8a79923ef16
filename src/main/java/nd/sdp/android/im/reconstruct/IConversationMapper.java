package nd.sdp.android.im.reconstruct;

/**
 * IConversationMapper of the IM SDK, with the members that its callers use.
 */
public interface IConversationMapper {
    default void putMap(java.util.Map<Integer, Class<? extends nd.sdp.android.im.core.im.conversation.ConversationImpl>> pMap) {}
}
