/*
 * Holds one manager's in-memory maps of rooms by id, rooms by conversation id and users by id,
 * plus the signed-in user's detail. The operators fill it through the package-private put and
 * remove methods after each server answer. Readers get null for a null or unknown key.
 */
package com.nd.android.im.chatroom_sdk.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rooms and users one manager's operators were answered, in memory (the rooms by id and by their
 * conversation), and the signed-in user's identity in rooms of the manager's type.
 */
public class ChatRoomCacheImpl implements IChatRoomCache {
    private final Map<String, IChatRoom> mRooms = new ConcurrentHashMap<>();
    /**
     * This is a second index over the same rooms, which putRoom and removeRoom keep in step with
     * mRooms.
     */
    private final Map<String, IChatRoom> mRoomsByConversation = new ConcurrentHashMap<>();
    private final Map<String, IChatUser> mUsers = new ConcurrentHashMap<>();
    private volatile IChatUser mMyDetail;

    @Override
    public IChatUser getMyDetail() {
        return mMyDetail;
    }

    void setMyDetail(IChatUser me) {
        mMyDetail = me;
        // The signed-in user also goes into the user map, so lookups by id find it; a null detail
        // clears mMyDetail and adds nothing.
        putUser(me);
    }

    @Override
    public IChatRoom getChatRoomFromCache(String roomId) {
        return roomId == null ? null : mRooms.get(roomId);
    }

    @Override
    public IChatRoom getChatRoomByConversationId(String conversationId) {
        return conversationId == null ? null : mRoomsByConversation.get(conversationId);
    }

    @Override
    public IChatUser getChatUserFromCache(String userId) {
        return userId == null ? null : mUsers.get(userId);
    }

    void putRoom(IChatRoom room) {
        // ConcurrentHashMap rejects null keys, so rooms without an id are not cached at all.
        if (room == null || room.getId() == null) {
            return;
        }
        mRooms.put(room.getId(), room);
        if (room.getConversationId() != null) {
            // A later room with the same conversation id replaces the earlier entry in this index.
            mRoomsByConversation.put(room.getConversationId(), room);
        }
    }

    void removeRoom(String roomId) {
        // The conversation key is read from the removed entry, since the caller passes only the
        // room id.
        IChatRoom room = roomId == null ? null : mRooms.remove(roomId);
        if (room != null && room.getConversationId() != null) {
            mRoomsByConversation.remove(room.getConversationId());
        }
    }

    void putUser(IChatUser user) {
        if (user != null && user.getId() != null) {
            mUsers.put(user.getId(), user);
        }
    }

    @Override
    public void clear() {
        mRooms.clear();
        mRoomsByConversation.clear();
        mUsers.clear();
        // The detail is reset too, so getMyDetail returns null until it is fetched again.
        mMyDetail = null;
    }
}
