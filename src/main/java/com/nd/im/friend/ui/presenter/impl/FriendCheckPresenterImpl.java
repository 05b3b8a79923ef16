package com.nd.im.friend.ui.presenter.impl;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.ui.presenter.FriendCheckPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Looks the user up in the friend list of the friend SDK, off the main thread; a new check
 * cancels the one still running.
 */
public class FriendCheckPresenterImpl implements FriendCheckPresenter {
    private final CheckView mView;
    private Subscription mSubscription;

    public FriendCheckPresenterImpl(CheckView view) {
        mView = view;
    }

    @Override
    public void checkFriend(final String uri) {
        destroy();
        mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // the view shows its "not your friend" tip on true
                    subscriber.onNext(!MyFriendsImpl.getInstance().isMyFriend(uri));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onCheckFaild(e);
                    }

                    @Override
                    public void onNext(Boolean isFriend) {
                        mView.onCheckSucs(isFriend);
                    }
                });
    }

    @Override
    public void destroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
