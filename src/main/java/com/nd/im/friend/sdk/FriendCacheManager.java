/*
 * Holds an in-memory map of friends keyed by user id. The map is filled in the background from
 * MyFriendsImpl's full friend list and then patched by the add, remove and change callbacks. init
 * and onFriendDataInit both schedule loadAllFriends on the IM back scheduler; only
 * onFriendDataInit sets cacheAfterSyner, so callers can tell whether the map reflects a finished
 * sync. Reads go straight to the concurrent map without the lock, so while a reload runs they may
 * see the map empty or partly refilled.
 */
package com.nd.im.friend.sdk;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

/**
 * 好友缓存管理类
 */
public class FriendCacheManager {

    /**
     * Eager singleton, created when the class loads.
     */
    private static FriendCacheManager instance = new FriendCacheManager();

    public static FriendCacheManager getInstance() {
        return instance;
    }


    /**
     * ConcurrentHashMap rejects null keys and values. A friend whose getUserId returns null makes
     * put throw NullPointerException, and getFriend(null) throws as well.
     */
    private Map<String ,Friend> friendMap = new ConcurrentHashMap<String, Friend>();

    /**
     * volatile so that the write from the background thread in onFriendDataInit is visible to
     * isCacheAfterSyner on other threads.
     */
    private volatile boolean  cacheAfterSyner;

    private FriendCacheManager(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(){
        // Reset before the load is scheduled, so a fresh init reports not-synced until
        // onFriendDataInit completes.
        this.cacheAfterSyner = false;
        runAsync(new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                loadAllFriends();
            }
        });
    }

    public void clear(){
        friendMap.clear();
    }

    /**
     * Synchronized on this, the same lock as the onAdd, onRemove and onChanged callbacks, so none
     * of them lands between the clear and the refill.
     */
    private synchronized void loadAllFriends(){
        // The list is fetched before the clear, so the old entries stay readable while the query
        // runs.
        List<Friend> list = MyFriendsImpl.getInstance().getFriendListByPage(-1L, 0, -1).getList();
        friendMap.clear();
        for (Friend friend : list){
            friendMap.put(friend.getUserId(),friend);
        }
    }

    public Friend getFriend(String id){
        return friendMap.get(id);
    }

    public List<Friend> getAllFriend(){
        // Returns a snapshot copy; changing the list does not touch the cache.
        return new ArrayList<>(friendMap.values());
    }

    /**
     * Reads the local store and overwrites the cached entry. A null result leaves any existing
     * cached entry in place.
     */
    public Friend getFriendForceDb(String id){
        Friend friend = MyFriendsImpl.getInstance().getFriendLocal(id);
        if (friend != null){
            friendMap.put(id,friend);
        }
        return friend;
    }

    public boolean isCacheAfterSyner(){
        return cacheAfterSyner ;
    }

    public void onFriendDataInit() {
        runAsync(new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                loadAllFriends();
                // Set only if loadAllFriends returns normally. A thrown exception reaches onError
                // in runAsync and leaves the flag false.
                cacheAfterSyner = true ;
            }
        });
    }

    /**
     * put replaces any entry with the same id, so adding and info changes behave the same.
     */
    public synchronized void onAddFriend(Friend friend) {
        friendMap.put(friend.getUserId(),friend);
    }

    public synchronized void onRemoveFriend(String userId) {
        friendMap.remove(userId);
    }

    public synchronized void onFriendInfoChanged(Friend friend) {
        friendMap.put(friend.getUserId(),friend);
    }

    /**
     * Runs the action on the IM back scheduler. Completion is ignored and failures are only
     * printed, so callers get no result or error back.
     */
    private void runAsync(Action0 action){
        Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                    action.call();
                    subscriber.onNext(null);
                    subscriber.onCompleted();

            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()).subscribe(new Subscriber<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

}
