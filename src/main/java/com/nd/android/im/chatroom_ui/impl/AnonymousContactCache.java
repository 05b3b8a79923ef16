/*
 * Looks up anonymous chat room users by id for the contact cache. get first asks the anonymous
 * room manager's cache. On a miss it requests that one user from the chat room server on an io
 * thread and emits at most one value, marked as cached or as fetched. getDisplayName builds on get
 * and always ends with exactly one name: the user's name, or the id itself when the name is empty,
 * nothing is found or the request fails. remove and clear leave the manager's cache untouched.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The anonymous users of the chat rooms (ContactCacheType.ANONYMOUS): held by the anonymous room
 * manager's cache, fetched from the chat room server on a miss.
 */
public class AnonymousContactCache implements IContactMemoryCache<IChatUser> {

    public AnonymousContactCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetched from the factory on every call; no manager is held in a field.
     */
    private static IChatRoomManager getManager() {
        return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull final String key) {
        // A user whose name is null or empty shows as its id, so key "u1" with an empty name gives
        // NameValue.fromKey("u1"). defaultIfEmpty covers a get that completes with no value, as
        // with an empty key or a server answer without users.
        return get(key).map(new Func1<CacheValue<IChatUser>, NameValue>() {
            @Override
            public NameValue call(CacheValue<IChatUser> value) {
                return value.second == null || TextUtils.isEmpty(value.second.getName())
                        ? NameValue.fromKey(key) : NameValue.fromValue(value.second.getName());
            }
        }).defaultIfEmpty(NameValue.fromKey(key)).onErrorReturn(new Func1<Throwable, NameValue>() {
            @Override
            public NameValue call(Throwable throwable) {
                // A failed lookup still yields the key as the name, so subscribers never see an
                // error.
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
    public Observable<CacheValue<IChatUser>> get(@NonNull String key) {
        // An empty key completes at once without touching the cache or the server.
        if (TextUtils.isEmpty(key)) {
            return Observable.empty();
        }
        IChatUser user = getFromCache(key);
        if (user != null) {
            return Observable.just(CacheValue.fromCache(user));
        }
        return getManager().getChatRoomUserOperator()
                .getUserInfo(Collections.singletonList(key))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<List<IChatUser>, Observable<CacheValue<IChatUser>>>() {
                    @Override
                    public Observable<CacheValue<IChatUser>> call(List<IChatUser> users) {
                        // Only one id was asked for, so only the first user is used; a null or
                        // empty answer completes with no value.
                        return users == null || users.isEmpty() ? Observable.<CacheValue<IChatUser>>empty()
                                : Observable.just(CacheValue.fromIO(users.get(0)));
                    }
                });
    }

    @Override
    public IChatUser getFromCache(@NonNull String key) {
        // Null on a miss, which is what sends get to the server.
        return getManager().getCache().getChatUserFromCache(key);
    }

    @Override
    public void remove(String key) {
        // the room manager's cache owns the users
    }

    @Override
    public void clear() {
        // the room manager's cache owns the users
    }
}
