/*
 * Resolves friend contacts through FriendCacheManager's in-memory friend list and falls back to a
 * provider fetch on the IM net scheduler. When the manager reports its cache as synced, a missing
 * id is treated as "not a friend" and fails without any fetch. This cache keeps no storage of its
 * own: getFromCache reads the manager, and doGetContact goes to the provider every time. It also
 * listens for friend changes and turns friend-info updates into an app-wide user-info refresh
 * event.
 */
package com.nd.module_im.contactCache.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactMemoryCacheDirect;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import nd.sdp.android.im.sdk.FriendCacheManager;
import nd.sdp.android.im.sdk._IMManager;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.observer.IFriendChangedObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FriendCacheImpl implements IContactMemoryCache<Friend>, IContactMemoryCacheDirect<Friend>, IFriendChangedObserver {
    /**
     * Backs doGetContact; every blocking lookup and every async cache miss calls it directly.
     */
    private IContactProvider<Friend> contactProvider = new FriendProviderImpl();

    public FriendCacheImpl() {
        // Registration happens in the constructor, so the instance gets friend-change callbacks,
        // including onFriendInfoChanged, from the moment it is built.
        _IMManager.instance.getMyFriends().addFriendChangedObserver(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull String uid) {
        // Always fails with an error whose message points to the USER contact type; display names
        // for friends aren't resolved by this cache.
        return Observable.error(new Exception("try contact type USER"));
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType user, String uid) {
        return  null;
    }

    protected Friend doGetContact(String userId) throws ContactProviderException {
        // No caching here: each call goes to the provider, which may block or throw
        // ContactProviderException.
        return contactProvider.getContact(userId);
    }

    @WorkerThread
    @Override
    public Friend getContact(@NonNull String userId) {
        Friend friend = null;
        if (!TextUtils.isEmpty(userId)) {
            try {
                friend = doGetContact(userId);
            } catch (ContactProviderException e) {
                e.printStackTrace();
            }
        }

        return friend;
    }

    @WorkerThread
    @Override
    public NameValue getName(@NonNull String id) {
        return null;
    }

    @WorkerThread
    @Override
    public <T> List<CacheValue<T>> getContacts(@NonNull String[] userId) {
        return null;
    }

    @NonNull
    @Override
    public Observable<CacheValue<Friend>> get(@NonNull final String userId) {
        Observable<CacheValue<Friend>> observable;

        if (TextUtils.isEmpty(userId)) {
            observable = Observable.empty();
            return observable;
        }
        // 加载缓存好友信息
        Friend friendCache = FriendCacheManager.getInstance().getFriend(userId);
        if (friendCache != null) {
            observable = Observable.just(CacheValue.fromCache(friendCache));
        } else {
            // 如果缓存同步启动，则好友在缓存中不存在，则认为不是好友
            if (FriendCacheManager.getInstance().isCacheAfterSyner()) {
                observable = Observable.error(new ContactProviderException("friend not exist"));
            } else {
                observable = Observable
                        .<CacheValue<Friend>>create(new Observable.OnSubscribe<CacheValue<Friend>>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Subscriber<? super CacheValue<Friend>> subscriber) {
                                final int oldPriority = Thread.currentThread().getPriority();
                                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                                try {
                                    Friend friend = doGetContact(userId);
                                    subscriber.onNext(CacheValue.fromIO(friend));
                                    // onCompleted runs only on success, so a failed fetch ends
                                    // with onError alone.
                                    subscriber.onCompleted();
                                } catch (ContactProviderException e) {
                                    subscriber.onError(e);
                                } finally {
                                    Thread.currentThread().setPriority(oldPriority);
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(ImComExecutor.getInstance().getNetScheduler());
            }
        }

        return observable;
    }

    @Nullable
    @Override
    public Friend getFromCache(@NonNull String userId) {
        // Reads FriendCacheManager directly; null on a miss, and never fetches.
        return FriendCacheManager.getInstance().getFriend(userId);
    }

    @Override
    public void remove(String userId) {

    }

    @Override
    public void clear() {

    }

    @Override
    public void onFriendDataInit() {

    }

    @Override
    public void onAddFriend(Friend friend) {

    }

    @Override
    public void onRemoveFriend(String uid) {

    }

    @Override
    public void onFriendInfoChanged(Friend friend) {
        // Of the change callbacks, only this one has a body: each changed friend fires a user-info
        // refresh.
        triggerUserInfoRefresh(friend);
    }

    @Override
    public void onBeFollowed(String uid) {

    }

    @Override
    public void onBeUnFollowd(String uid) {

    }

    /**
     * 触发用户信息刷新
     * @param friend
     */
    private void triggerUserInfoRefresh(Friend friend) {
        // Builds the event parameters, uid taken from the friend (which must be non-null) and
        // source_type "IM_REMARK", and fires userinfo_event_refresh_data_source through AppFactory
        // with the application context.
        MapScriptable param = new MapScriptable<>();
        param.put("uid", friend.getUserId());
        param.put("source_type", "IM_REMARK");
        Context context = AppFactory.instance().getApplicationContext();
        String action = "userinfo_event_refresh_data_source";
        AppFactory.instance().triggerEvent(context, action, param);
    }

}
