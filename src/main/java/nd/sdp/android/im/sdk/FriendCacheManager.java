/*
 * Keeps an in-memory map from user id to Friend, filled from the friend store and kept current by
 * add, remove and change callbacks. Full reloads run on the IM background scheduler and share one
 * lock with those callbacks, while lookups read the concurrent map without locking. init starts a
 * reload and marks the cache as not synced; onFriendDataInit reloads and then sets that mark,
 * which isCacheAfterSyner reports.
 */
package nd.sdp.android.im.sdk;

import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.MyFriends;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class FriendCacheManager {
    /**
     * A concurrent map, so getFriend and getFriendForceDb can read and write alongside a reload
     * without taking the lock.
     */
    private Map<String, Friend> friendMap = new ConcurrentHashMap<String, Friend>();
    /**
     * Created eagerly; with the constructor private, getInstance is the only way to reach it.
     */
    private static FriendCacheManager instance = new FriendCacheManager();

    /**
     * 同步完成后缓存是否已加载
     * true：已加载
     * false：未加载
     */
    private volatile boolean cacheAfterSyner;

    public static FriendCacheManager getInstance(){
        return instance;
    }

    private FriendCacheManager(){
    }

    public void init(){
        // Reset before the reload is queued, so callers see false at once, not only after the
        // background work starts.
        cacheAfterSyner = false;
        runInBackground(new Action0() {
            @Override
            public void call() {
                loadFriends();
            }
        });
    }

    public void clear(){
        friendMap.clear();
    }

    /**
     * The whole list is fetched before the map is cleared, so the map is empty only briefly.
     * Changes from onAddFriend, onRemoveFriend and onFriendInfoChanged wait until the reload is done.
     */
    private synchronized void loadFriends(){
        MyFriends myFriends = _IMManager.instance.getMyFriends();
        List<Friend> friendList = myFriends.getFriendListByPage(-1L, 0, -1).getList();
        friendMap.clear();
        for(Friend friend: friendList){
            friendMap.put(friend.getUserId(), friend);
        }
    }

    public Friend getFriend(String userUri){
        return friendMap.get(userUri);
    }

    /**
     * 从数据库中获取好友，如果好友存在则更新缓存
     */
    public Friend getFriendForceDb(String userUri){
        // A miss in the store leaves the cache untouched; an entry that is cached but no longer in
        // the store is not removed here.
        Friend friend = _IMManager.instance.getMyFriends().getFriendLocal(userUri);
        if( friend != null){
            friendMap.put(userUri, friend);
        }
        return friend;
    }

    /**
     * 同步完成后缓存是否已加载
     * true：已加载
     * false：未加载
     */
    public boolean isCacheAfterSyner(){
        return cacheAfterSyner;
    }

    public void onFriendDataInit(){
        runInBackground(new Action0() {
            @Override
            public void call() {
                loadFriends();
                // Set only after loadFriends returns; if the reload throws, the error reaches
                // onError and the flag stays false.
                cacheAfterSyner = true;
            }
        });
    }

    public synchronized void onAddFriend(Friend friend){
        friendMap.put(friend.getUserId(), friend);
    }

    public synchronized void onRemoveFriend(String uerId){
        friendMap.remove(uerId);
    }

    public synchronized void onFriendInfoChanged(Friend friend){
        friendMap.put(friend.getUserId(), friend);
    }

    /**
     * Runs the action once on the IM background scheduler and returns immediately; nothing comes
     * back to the caller, and a failure is only printed.
     */
    private void runInBackground(final Action0 action){
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                action.call();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }
}
