// Stand-in for ConversationCreatorFactory of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.conversation.impl.creator;

/**
 * ConversationCreatorFactory of the IM SDK, with the members that its callers use.
 */
public class ConversationCreatorFactory implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    private final java.util.Map<Integer, com.nd.android.coresdk.conversation.interfaces.IConversationCreator> mCreators =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** A module's creator of the conversations of an entity group type (a later one replaces an earlier one). */
    public void register(int entityGroupType, com.nd.android.coresdk.conversation.interfaces.IConversationCreator creator) {
        if (creator != null) {
            mCreators.put(entityGroupType, creator);
        }
    }

    /** The registered creator of the type; null when no module registered one. */
    public com.nd.android.coresdk.conversation.interfaces.IConversationCreator getCreator(int entityGroupType) {
        return mCreators.get(entityGroupType);
    }
}
