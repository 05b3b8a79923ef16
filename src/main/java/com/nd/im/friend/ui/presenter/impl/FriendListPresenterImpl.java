/*
 * Builds the friend list for a view. loadFriendList gathers each group's friends and the app
 * policy on an io thread, then hands one FriendListResult, or the error, to the view on the main
 * thread between pending(true) and pending(false). The single mSubscription field holds the load
 * in flight, so each new load cancels the last and only the newest result reaches the view. When
 * listening is on, each change callback of mFriendObserver goes to reload, which posts
 * loadFriendList to the main thread. destroy cancels the load and unregisters the observer.
 */
package com.nd.im.friend.ui.presenter.impl;

import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.friend.model.FriendAppPolicy;
import com.nd.im.friend.sdk.friend.model.ResultGetFriends;
import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;
import com.nd.im.friend.sdk.observer.FriendChangedObserverAdapter;
import com.nd.im.friend.ui.presenter.FriendListPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the friends of every friend group from the friend SDK's store, sorted by their name's
 * spelling (then by user id), with the app's friend settings. When asked to, it reloads on each
 * change of the friend list.
 */
public class FriendListPresenterImpl implements FriendListPresenter {
    private final FriendListView mView;
    private final Resources mResources;
    private final boolean mListenFriendChanged;
    private Subscription mSubscription;

    /**
     * Any kind of friend change, whether an add, a removal, an info change or data init, triggers
     * the same full reload instead of patching the shown list.
     */
    private final FriendChangedObserverAdapter mFriendObserver = new FriendChangedObserverAdapter() {
        @Override
        public void onFriendDataInit() {
            reload();
        }

        @Override
        public void onAddFriend(Friend friend) {
            reload();
        }

        @Override
        public void onRemoveFriend(String userId) {
            reload();
        }

        @Override
        public void onFriendInfoChanged(Friend friend) {
            reload();
        }
    };

    /**
     * With listenFriendChanged true, the observer is registered here on the shared MyFriendsImpl
     * instance and stays there until destroy removes it. The flag is kept so that destroy removes
     * only what was added.
     */
    public FriendListPresenterImpl(FriendListView view, Resources resources, boolean listenFriendChanged) {
        mView = view;
        mResources = resources;
        mListenFriendChanged = listenFriendChanged;
        if (listenFriendChanged) {
            MyFriendsImpl.getInstance().addFriendChangedObserver(mFriendObserver);
        }
    }

    /**
     * Posts loadFriendList to the main thread, so a reload from the observer touches mSubscription
     * and the view there, whatever thread the SDK calls the observer on.
     */
    private void reload() {
        AndroidSchedulers.mainThread().createWorker().schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                loadFriendList();
            }
        });
    }

    @Override
    public void loadFriendList() {
        // Cancelling the running load drops its result, so a slow earlier load can't overwrite a
        // newer one. The view stays pending until the new load ends.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView.pending(true);
        mSubscription = Observable.create(new Observable.OnSubscribe<FriendListResult>() {
            @Override
            public void call(Subscriber<? super FriendListResult> subscriber) {
                try {
                    MyFriendsImpl myFriends = MyFriendsImpl.getInstance();
                    List<Friend> friends = new ArrayList<>();
                    // A null group list gives an empty friend list, not an error. Nothing removes
                    // a friend returned under more than one group.
                    List<FriendGroup> groups = myFriends.getFriendGroupList();
                    if (groups != null) {
                        for (FriendGroup group : groups) {
                            ResultGetFriends result = myFriends.getFriendListByPage(group.getFriendGroupId(), 0, -1);
                            if (result != null && result.getList() != null) {
                                friends.addAll(result.getList());
                            }
                        }
                    }
                    Collections.sort(friends, BY_NAME);
                    FriendAppPolicy settings = null;
                    try {
                        settings = myFriends.getFriendAppPolicy();
                    } catch (Exception ignored) {
                        // the list shows without the settings
                    }
                    subscriber.onNext(new FriendListResult(friends, settings));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FriendListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.pending(false);
                        mView.error(e);
                    }

                    @Override
                    public void onNext(FriendListResult result) {
                        // pending is cleared in onNext and onError rather than onCompleted,
                        // because each load emits either one result followed by completion or one
                        // error.
                        mView.pending(false);
                        mView.getFriendListSuccess(result);
                    }
                });
    }

    /**
     * Orders friends by sort key ignoring case, then by user id compared as strings. Example: the
     * keys "Li" and "li" tie, so the ids "1002" and "987" decide, and "1002" comes first because
     * '1' sorts before '9'.
     */
    private static final Comparator<Friend> BY_NAME = new Comparator<Friend>() {
        @Override
        public int compare(Friend left, Friend right) {
            int byName = sortKey(left).compareToIgnoreCase(sortKey(right));
            return byName != 0 ? byName : String.valueOf(left.getUserId()).compareTo(String.valueOf(right.getUserId()));
        }

        // Falls back from the full sequencer to the simple one and then to an empty key. Friends
        // with neither sequencer therefore sort before everyone else.
        private String sortKey(Friend friend) {
            String key = friend.getFullSequencer();
            if (TextUtils.isEmpty(key)) {
                key = friend.getSimpleSequencer();
            }
            return TextUtils.isEmpty(key) ? "" : key;
        }
    };

    @Override
    public void destroy() {
        // Nulling the field lets a later loadFriendList start afresh.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mListenFriendChanged) {
            MyFriendsImpl.getInstance().removeFriendChangedObserver(mFriendObserver);
        }
    }
}
