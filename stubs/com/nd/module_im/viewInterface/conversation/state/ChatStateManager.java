/*
 * Stands in for the IM module's chat state manager (com.nd.module_im.viewInterface.conversation.state),
 * absent from the sources: per conversation, the state a chat screen leaves behind (e.g. the
 * position it was scrolled to); cleared when the user signs in or out.
 */
package com.nd.module_im.viewInterface.conversation.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatStateManager {
    private static final ChatStateManager INSTANCE = new ChatStateManager();
    private final Map<String, Object> mStates = new ConcurrentHashMap<String, Object>();

    public static ChatStateManager getInstance() {
        return INSTANCE;
    }

    private ChatStateManager() {
    }

    public void putState(String conversationId, Object state) {
        mStates.put(conversationId, state);
    }

    public Object getState(String conversationId) {
        return mStates.get(conversationId);
    }

    public void clear() {
        mStates.clear();
    }
}
