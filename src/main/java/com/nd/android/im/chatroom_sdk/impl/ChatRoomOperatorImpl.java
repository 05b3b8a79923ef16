/*
 * Wraps ChatRoomDao calls for rooms of one type in RxJava Observables and writes each room the
 * server answers into the shared cache. Each method returns Observable.fromCallable, so nothing is
 * sent until subscription, each subscription repeats the request, and DAO exceptions reach
 * onError. getConversation links a room to the IM core: it takes the cached room's conversation
 * id, fetches the room when that id is missing, then reuses or creates the IM conversation.
 * deleteChatRoom removes the room from the cache and its conversation from the core's conversation
 * list.
 */
package com.nd.android.im.chatroom_sdk.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.im.chatroom_sdk.dao.ChatRoomDao;
import com.nd.android.im.chatroom_sdk.impl.data.ChatRoomImpl;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;

/**
 * The rooms of one type on the chat-room server (ChatRoomDao); the rooms answered go into the cache.
 */
class ChatRoomOperatorImpl implements IChatRoomOperator {
    private final ChatRoomType mType;
    private final ChatRoomCacheImpl mCache;
    private final ChatRoomDao mDao = new ChatRoomDao();

    ChatRoomOperatorImpl(ChatRoomType type, ChatRoomCacheImpl cache) {
        mType = type;
        mCache = cache;
    }

    /**
     * Rooms come back in the server's order, typed as the interface. A room without an id is still
     * returned but not cached, and an empty page gives an empty list.
     */
    private List<IChatRoom> keep(List<ChatRoomImpl> rooms) {
        List<IChatRoom> kept = new ArrayList<>();
        for (ChatRoomImpl room : rooms) {
            mCache.putRoom(room);
            kept.add(room);
        }
        return kept;
    }

    @Override
    public Observable<List<IChatRoom>> getChatRoomList(final ChatRoomCategory category, final int offset,
                                                       final int limit) {
        return Observable.fromCallable(new Callable<List<IChatRoom>>() {
            @Override
            public List<IChatRoom> call() throws Exception {
                // A null category falls back to HOTTEST.
                return keep(mDao.getRooms(mType, category == null ? ChatRoomCategory.HOTTEST : category,
                        offset, limit));
            }
        });
    }

    @Override
    public Observable<List<IChatRoom>> getMyChatRoomList(final int offset, final int limit) {
        return Observable.fromCallable(new Callable<List<IChatRoom>>() {
            @Override
            public List<IChatRoom> call() throws Exception {
                return keep(mDao.getMyRooms(mType, offset, limit));
            }
        });
    }

    @Override
    public Observable<IChatRoom> getChatRoom(final String roomId) {
        return Observable.fromCallable(new Callable<IChatRoom>() {
            @Override
            public IChatRoom call() throws Exception {
                // putRoom ignores a null answer, so nothing stale is cached when the server
                // returns no room.
                ChatRoomImpl room = mDao.getRoom(roomId);
                mCache.putRoom(room);
                return room;
            }
        });
    }

    @Override
    public Observable<IChatRoom> createChatRoom(String name, String description) {
        // The two-argument form creates a room with no subject id.
        return createChatRoom(null, name, description);
    }

    @Override
    public Observable<IChatRoom> createChatRoom(final String subjectId, final String name, final String description) {
        return Observable.fromCallable(new Callable<IChatRoom>() {
            @Override
            public IChatRoom call() throws Exception {
                ChatRoomImpl room = mDao.createRoom(mType, subjectId, name, description);
                // Caching the new room right away lets getConversation find its conversation id
                // without another fetch.
                mCache.putRoom(room);
                return room;
            }
        });
    }

    @Override
    public Observable<List<ChatRoomSubject>> getSubjects() {
        return Observable.fromCallable(new Callable<List<ChatRoomSubject>>() {
            @Override
            public List<ChatRoomSubject> call() throws Exception {
                return mDao.getSubjects();
            }
        });
    }

    @Override
    public Observable<IChatRoom> updateChatRoom(final String roomId, final String name, final String description) {
        return Observable.fromCallable(new Callable<IChatRoom>() {
            @Override
            public IChatRoom call() throws Exception {
                ChatRoomImpl room = mDao.updateRoom(roomId, name, description);
                mCache.putRoom(room);
                return room;
            }
        });
    }

    @Override
    public Observable<Boolean> deleteChatRoom(final String roomId) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The room is read before deletion because removeRoom drops it and its
                // conversation id is needed afterwards; a room that was never cached keeps its
                // conversation.
                IChatRoom room = mCache.getChatRoomFromCache(roomId);
                // If the server delete throws, the cache and the conversation list are left
                // unchanged.
                mDao.deleteRoom(roomId);
                mCache.removeRoom(roomId);
                // the dismissed room's conversation goes from the conversation list
                if (room != null && !TextUtils.isEmpty(room.getConversationId())) {
                    Instance.get(ConversationManager.class).removeConversation(room.getConversationId());
                }
                return true;
            }
        });
    }

    @Override
    public Observable<IConversation> getConversation(final String roomId) {
        return Observable.fromCallable(new Callable<IConversation>() {
            @Override
            public IConversation call() throws Exception {
                IChatRoom room = mCache.getChatRoomFromCache(roomId);
                // The network is used only when the room is not cached or its cached conversation
                // id is empty.
                if (room == null || TextUtils.isEmpty(room.getConversationId())) {
                    ChatRoomImpl answered = mDao.getRoom(roomId);
                    mCache.putRoom(answered);
                    room = answered;
                }
                // Still having no conversation id after the fetch ends in IllegalStateException,
                // which reaches the subscriber as onError.
                if (room == null || TextUtils.isEmpty(room.getConversationId())) {
                    throw new IllegalStateException("chat room " + roomId + " has no conversation");
                }
                IConversation conversation = _IMManager.instance.getConversation(room.getConversationId());
                if (conversation == null) {
                    // A new IM conversation uses anonymous senders for ANONYMOUS rooms and
                    // personal senders for every other type.
                    MessageEntity senders = mType == ChatRoomType.ANONYMOUS ? MessageEntity.ANONYMOUS
                            : MessageEntity.PERSON;
                    conversation = _IMManager.instance.createConversation(room.getConversationId(), room.getId(),
                            EntityGroupType.CHATROOM, senders);
                }
                return conversation;
            }
        });
    }

    @Override
    public Observable<List<ChatRoomNotice>> getNoticeList(final String roomId, final int offset, final int limit) {
        return Observable.fromCallable(new Callable<List<ChatRoomNotice>>() {
            @Override
            public List<ChatRoomNotice> call() throws Exception {
                // Notices pass straight through and are not cached.
                return mDao.getNotices(roomId, offset, limit);
            }
        });
    }

    @Override
    public Observable<ChatRoomNotice> createNotice(final String roomId, final String content) {
        return Observable.fromCallable(new Callable<ChatRoomNotice>() {
            @Override
            public ChatRoomNotice call() throws Exception {
                return mDao.createNotice(roomId, content);
            }
        });
    }
}
