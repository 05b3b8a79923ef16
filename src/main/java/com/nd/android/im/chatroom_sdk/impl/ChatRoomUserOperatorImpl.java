/*
 * Wraps ChatRoomUserDao calls in lazy RxJava Observables and puts the users and members the server
 * answers into the shared cache. Reads cache each entry and return the list in the server's order.
 * Writes go through done, which emits true once the request returns and sends any failure to
 * onError; these are admin and black-list changes and kicks, and they leave the cache as it is.
 * getMyDetail also records its answer as the cache's signed-in user.
 */
package com.nd.android.im.chatroom_sdk.impl;

import com.nd.android.im.chatroom_sdk.dao.ChatRoomUserDao;
import com.nd.android.im.chatroom_sdk.impl.data.ChatRoomMemberImpl;
import com.nd.android.im.chatroom_sdk.impl.data.ChatUserImpl;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The users of rooms of one type on the chat-room server (ChatRoomUserDao); the users answered go into the
 * cache.
 */
class ChatRoomUserOperatorImpl implements IChatRoomUserOperator {
    private final ChatRoomType mType;
    private final ChatRoomCacheImpl mCache;
    private final ChatRoomUserDao mDao = new ChatRoomUserDao();

    ChatRoomUserOperatorImpl(ChatRoomType type, ChatRoomCacheImpl cache) {
        mType = type;
        mCache = cache;
    }

    /**
     * A user without an id is still returned but not cached.
     */
    private List<IChatUser> keepUsers(List<ChatUserImpl> users) {
        List<IChatUser> kept = new ArrayList<>();
        for (ChatUserImpl user : users) {
            mCache.putUser(user);
            kept.add(user);
        }
        return kept;
    }

    private List<IChatRoomMember> keepMembers(List<ChatRoomMemberImpl> members) {
        List<IChatRoomMember> kept = new ArrayList<>();
        for (ChatRoomMemberImpl member : members) {
            // Members share the user map with plain users, so a later fetch of the same id
            // replaces the entry, role included.
            mCache.putUser(member);
            kept.add(member);
        }
        return kept;
    }

    /** A call whose answer is only whether it went through. */
    private interface Request {
        void run() throws Exception;
    }

    /**
     * done never emits false: a failed request surfaces as onError, and success always emits true.
     */
    private static Observable<Boolean> done(final Request request) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                request.run();
                return true;
            }
        });
    }

    @Override
    public Observable<IChatUser> getMyDetail() {
        return Observable.fromCallable(new Callable<IChatUser>() {
            @Override
            public IChatUser call() throws Exception {
                ChatUserImpl me = mDao.getMe(mType);
                // This makes IChatRoomCache.getMyDetail return the answer; a null answer clears
                // the earlier detail.
                mCache.setMyDetail(me);
                return me;
            }
        });
    }

    @Override
    public Observable<List<IChatUser>> getUserInfo(final List<String> userIds) {
        return Observable.fromCallable(new Callable<List<IChatUser>>() {
            @Override
            public List<IChatUser> call() throws Exception {
                // A null or empty list returns an empty result without sending a request with an
                // empty ids query.
                if (userIds == null || userIds.isEmpty()) {
                    return new ArrayList<>();
                }
                return keepUsers(mDao.getUsers(userIds));
            }
        });
    }

    @Override
    public Observable<List<IChatRoomMember>> getOnlineMembers(final String roomId, final int offset, final int limit) {
        return Observable.fromCallable(new Callable<List<IChatRoomMember>>() {
            @Override
            public List<IChatRoomMember> call() throws Exception {
                return keepMembers(mDao.getOnlineMembers(roomId, offset, limit));
            }
        });
    }

    @Override
    public Observable<List<IChatRoomMember>> getAdmins(final String roomId, final int offset, final int limit) {
        return Observable.fromCallable(new Callable<List<IChatRoomMember>>() {
            @Override
            public List<IChatRoomMember> call() throws Exception {
                return keepMembers(mDao.getAdmins(roomId, offset, limit));
            }
        });
    }

    @Override
    public Observable<Boolean> addAdmins(final String roomId, final List<String> userIds) {
        return done(new Request() {
            @Override
            public void run() throws Exception {
                // The cache holds no admin lists, so nothing in it changes after this call.
                mDao.addAdmins(roomId, userIds);
            }
        });
    }

    @Override
    public Observable<Boolean> removeAdmin(final String roomId, final String userId) {
        return done(new Request() {
            @Override
            public void run() throws Exception {
                mDao.removeAdmin(roomId, userId);
            }
        });
    }

    @Override
    public Observable<List<IChatUser>> getBlackList(final String roomId, final int offset, final int limit) {
        return Observable.fromCallable(new Callable<List<IChatUser>>() {
            @Override
            public List<IChatUser> call() throws Exception {
                return keepUsers(mDao.getBlackList(roomId, offset, limit));
            }
        });
    }

    @Override
    public Observable<Boolean> addToBlackList(final String roomId, final List<String> userIds) {
        return done(new Request() {
            @Override
            public void run() throws Exception {
                // The black list is not cached either, so a new page must be fetched to see the
                // change.
                mDao.addToBlackList(roomId, userIds);
            }
        });
    }

    @Override
    public Observable<Boolean> removeFromBlackList(final String roomId, final String userId) {
        return done(new Request() {
            @Override
            public void run() throws Exception {
                mDao.removeFromBlackList(roomId, userId);
            }
        });
    }

    @Override
    public Observable<Boolean> kickMember(final String roomId, final String userId) {
        return done(new Request() {
            @Override
            public void run() throws Exception {
                // A kicked user stays in the user map; only the server's online-member list
                // changes.
                mDao.kick(roomId, userId);
            }
        });
    }
}
