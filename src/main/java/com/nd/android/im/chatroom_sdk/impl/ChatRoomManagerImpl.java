/*
 * Ties one room type and one user id to a single cache and to the two operators built over it.
 * Rooms and users that either operator fetches are therefore visible through getCache. Every
 * member is set in the constructor and never replaced.
 */
package com.nd.android.im.chatroom_sdk.impl;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;

/**
 * The chat rooms of one type for one signed-in user (uid): its operators share one cache.
 */
public class ChatRoomManagerImpl implements IChatRoomManager {
    private final ChatRoomType mType;
    private final long mUid;
    private final ChatRoomCacheImpl mCache = new ChatRoomCacheImpl();
    private final ChatRoomOperatorImpl mChatRoomOperator;
    private final ChatRoomUserOperatorImpl mUserOperator;

    public ChatRoomManagerImpl(ChatRoomType type, long uid) {
        mType = type;
        mUid = uid;
        // Both operators receive the same mCache instance, which is what lets room lookups and
        // user lookups share one store.
        mChatRoomOperator = new ChatRoomOperatorImpl(type, mCache);
        mUserOperator = new ChatRoomUserOperatorImpl(type, mCache);
    }

    public long getUid() {
        return mUid;
    }

    @Override
    public ChatRoomType getType() {
        return mType;
    }

    @Override
    public IChatRoomOperator getChatRoomOperator() {
        return mChatRoomOperator;
    }

    @Override
    public IChatRoomUserOperator getChatRoomUserOperator() {
        return mUserOperator;
    }

    @Override
    public ChatRoomCacheImpl getCache() {
        return mCache;
    }
}
