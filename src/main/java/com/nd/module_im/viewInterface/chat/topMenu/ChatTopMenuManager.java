package com.nd.module_im.viewInterface.chat.topMenu;

import java.util.EnumMap;
import java.util.Map;

/**
 * The top menu creators that other modules register for a kind of chat page (the chat room registers its own at
 * start); the page of that kind asks for its creator here. A later registration replaces an earlier one.
 */
public final class ChatTopMenuManager {
    private static final ChatTopMenuManager INSTANCE = new ChatTopMenuManager();

    private final Map<ChatTopMenuType, IChatTopMenuCreator> mCreators = new EnumMap<>(ChatTopMenuType.class);

    private ChatTopMenuManager() {
    }

    public static ChatTopMenuManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerChatTopMenuFactory(ChatTopMenuType type, IChatTopMenuCreator creator) {
        if (type == null) {
            return;
        }
        if (creator == null) {
            mCreators.remove(type);
        } else {
            mCreators.put(type, creator);
        }
    }

    /** The creator registered for the kind of page, or null. */
    public synchronized IChatTopMenuCreator getChatTopMenuFactory(ChatTopMenuType type) {
        return mCreators.get(type);
    }
}
