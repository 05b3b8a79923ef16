package com.nd.android.im.chatroom_sdk;

import com.nd.android.im.chatroom_sdk.impl.ChatRoomManagerImpl;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.smartcan.accountclient.UCManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the chat-room SDK's single instances: the manager of each room type with its cache. clear() drops
 * them (the plug-in is cleared, the account changes), so the next use starts empty.
 */
public enum SdkInstanceHolder {
    INSTANCE;

    private final Map<ChatRoomType, ChatRoomManagerImpl> mManagers = new EnumMap<>(ChatRoomType.class);

    public synchronized IChatRoomManager getManager(ChatRoomType type) {
        long uid = UCManager.getInstance().getCurrentUserId();
        ChatRoomManagerImpl manager = mManagers.get(type);
        // another account signed in: the rooms and identities seen before are not this user's
        if (manager != null && manager.getUid() != uid) {
            manager.getCache().clear();
            manager = null;
        }
        if (manager == null) {
            manager = new ChatRoomManagerImpl(type, uid);
            mManagers.put(type, manager);
        }
        return manager;
    }

    public synchronized void clear() {
        for (ChatRoomManagerImpl manager : mManagers.values()) {
            manager.getCache().clear();
        }
        mManagers.clear();
    }
}
