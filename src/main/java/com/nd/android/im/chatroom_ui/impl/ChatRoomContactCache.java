/*
 * Looks up chat rooms by room id for the contact cache, for the one room kind chosen at
 * construction. get reads that kind's room manager cache. On a miss it fetches the room from the
 * chat room server on an io thread and wraps it as a fetched value. getDisplayName maps the room
 * to its name, falling back to the room id when the name is empty or the lookup fails.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The chat rooms of one kind (anonymous or real-name) by room id, for the names of room
 * conversations: held by that kind's room manager cache, fetched from the chat room server on a miss.
 */
public class ChatRoomContactCache implements IContactMemoryCache<IChatRoom> {

    /**
     * Selects which room manager serves both the cache read and the server request; fixed for the
     * object's life.
     */
    private final ChatRoomType roomType;

    public ChatRoomContactCache(ChatRoomType roomType) {
        this.roomType = roomType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private IChatRoomManager getManager() {
        return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(roomType);
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull final String key) {
        // A null room or an empty name gives the room id. There is no defaultIfEmpty here, unlike
        // the anonymous user cache, so an empty key yields a stream that completes with no name.
        return get(key).map(new Func1<CacheValue<IChatRoom>, NameValue>() {
            @Override
            public NameValue call(CacheValue<IChatRoom> value) {
                return value.second == null || TextUtils.isEmpty(value.second.getName())
                        ? NameValue.fromKey(key) : NameValue.fromValue(value.second.getName());
            }
        }).onErrorReturn(new Func1<Throwable, NameValue>() {
            @Override
            public NameValue call(Throwable throwable) {
                // A failed server request becomes the room id, so the name stream does not error.
                return NameValue.fromKey(key);
            }
        });
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String key) {
        return null;
    }

    @NonNull
    @Override
    public Observable<CacheValue<IChatRoom>> get(@NonNull String key) {
        // An empty key completes at once with no value, without cache or server.
        if (TextUtils.isEmpty(key)) {
            return Observable.empty();
        }
        IChatRoom room = getFromCache(key);
        if (room != null) {
            return Observable.just(CacheValue.fromCache(room));
        }
        return getManager().getChatRoomOperator()
                .getChatRoom(key)
                .subscribeOn(Schedulers.io())
                .map(new Func1<IChatRoom, CacheValue<IChatRoom>>() {
                    @Override
                    public CacheValue<IChatRoom> call(IChatRoom chatRoom) {
                        return CacheValue.fromIO(chatRoom);
                    }
                });
    }

    @Override
    public IChatRoom getFromCache(@NonNull String key) {
        return getManager().getCache().getChatRoomFromCache(key);
    }

    @Override
    public void remove(String key) {
        // the room manager's cache owns the rooms
    }

    @Override
    public void clear() {
        // the room manager's cache owns the rooms
    }
}
