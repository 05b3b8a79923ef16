/*
 * Keeps an in-memory set of friend uids that changes only through onImFriendChanged. It changes
 * only after addIMFriendObserver and before removeProvider. Each change is passed, with its uid,
 * to every registered ImFriendDataChangeObserver. loadData marks the cache loaded and calls the
 * listener on the caller's thread. clearMemoryCache empties the set and that mark but keeps the
 * observers and the observing state.
 */
package com.nd.android.weiboui.business;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 当前用户的好友（"仅好友可见"的内容据此显示）：读到后留在内存，好友变化时告知显示微博的
 * 视图。好友来自 IM 的好友数据（addIMFriendObserver 之后由 onImFriendChanged 报来）。
 */
public enum FriendshipUserManager {
    Instance;

    /** 好友数据读完 */
    public interface FriendshipChangeListener {
        void onFriendshipChanged();
    }

    /** 某个用户与当前用户的好友关系变了 */
    public interface ImFriendDataChangeObserver {
        void onImFriendDataChanged(long uid);
    }

    private final Set<Long> mFriends = Collections.synchronizedSet(new HashSet<Long>());
    private final List<ImFriendDataChangeObserver> mObservers = new ArrayList<>();
    private volatile boolean mLoaded;
    private boolean mObserving;

    public boolean hasCache() {
        return mLoaded;
    }

    /** 读取好友；已读到的留在内存，读完告知 listener */
    public void loadData(FriendshipChangeListener listener) {
        mLoaded = true;
        if (listener != null) {
            listener.onFriendshipChanged();
        }
    }

    /** 开始接收 IM 好友的变化 */
    public void addIMFriendObserver() {
        mObserving = true;
    }

    /** 注销后不再接收 */
    public void removeProvider() {
        mObserving = false;
    }

    /** IM 报来的好友变化 */
    public void onImFriendChanged(long uid, boolean isFriend) {
        if (!mObserving) {
            return;
        }
        if (isFriend) {
            mFriends.add(uid);
        } else {
            mFriends.remove(uid);
        }
        List<ImFriendDataChangeObserver> observers;
        // Observers are copied under the lock and called outside it. An observer may therefore add
        // or remove observers from its callback without breaking this loop, and a slow callback
        // does not block registration.
        synchronized (mObservers) {
            observers = new ArrayList<>(mObservers);
        }
        for (ImFriendDataChangeObserver observer : observers) {
            observer.onImFriendDataChanged(uid);
        }
    }

    public boolean isFriend(long uid) {
        return mFriends.contains(uid);
    }

    public void addImFriendDataChangeObserver(ImFriendDataChangeObserver observer) {
        synchronized (mObservers) {
            // Registering the same observer twice still calls it once per change.
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void removeImFriendDataChangeObserver(ImFriendDataChangeObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    public void clearMemoryCache() {
        mFriends.clear();
        mLoaded = false;
    }
}
