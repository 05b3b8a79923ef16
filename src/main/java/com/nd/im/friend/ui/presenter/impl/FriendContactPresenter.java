package com.nd.im.friend.ui.presenter.impl;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.model.ReadInfo;
import com.nd.im.friend.sdk.observer.FriendRequestChangedObserverAdapter;
import com.nd.im.friend.ui.presenter.FriendContactContract;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the unread friend-request count from the friend server and, once started, shows each
 * count that the server pushes.
 */
public class FriendContactPresenter implements FriendContactContract {
    private final FriendContactView mView;
    private Subscription mSubscription;
    private boolean mObserving;

    private final FriendRequestChangedObserverAdapter mObserver = new FriendRequestChangedObserverAdapter() {
        @Override
        public void onUnreadFriendRequestChange(final int unreadCount) {
            AndroidSchedulers.mainThread().createWorker().schedule(new rx.functions.Action0() {
                @Override
                public void call() {
                    mView.onLoadUnreadRequestSucs(unreadCount);
                }
            });
        }
    };

    public FriendContactPresenter(FriendContactView view) {
        mView = view;
    }

    @Override
    public void start() {
        if (!mObserving) {
            mObserving = true;
            MyFriendsImpl.getInstance().addFriendRequestChangedObserver(mObserver);
        }
        loadUnreadRequestCount();
    }

    @Override
    public void loadUnreadRequestCount() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    ReadInfo readInfo = MyFriendsImpl.getInstance().getFriendRequestReadInfo();
                    subscriber.onNext(readInfo == null ? 0 : readInfo.getUnread());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onLoadUnreadRequestFail(e);
                    }

                    @Override
                    public void onNext(Integer count) {
                        mView.onLoadUnreadRequestSucs(count);
                    }
                });
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    @Override
    public void destroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mObserving) {
            mObserving = false;
            MyFriendsImpl.getInstance().removeFriendRequestChangedObserver(mObserver);
        }
    }
}
