/*
 * Forwards the SDK's blacklist add and remove events to the callback, and checks whether one
 * friend is blacklisted off the main thread. A new check unsubscribes the previous one, so only
 * the latest check can deliver a result. release unregisters the observer, cancels the check and
 * drops the callback.
 */
package com.nd.module_im.friend.presenter;

import com.nd.module_im.friend.contract.BlackListContract;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk._IMManager;
import com.nd.im.friend.sdk.observer.IBlackListChangedObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@SuppressWarnings("unused")
public class BlackListPresenter implements BlackListContract{
    private BlackListCallback view;

    private Subscription loadSubscription;

    /**
     * Registered in the constructor and removed in release; the init event is ignored and does not
     * reach the callback.
     */
    private IBlackListChangedObserver blackListObserver = new IBlackListChangedObserver() {

        @Override
        public void onInited() {

        }

        @Override
        public void onAddBlackList(String uri) {
            // The uri given by the SDK is passed on as the friend id, with true for an add and
            // false for a removal.
            view.onBlackListChanged(uri, true);
        }

        @Override
        public void onRemoveBlackList(String uri) {
            view.onBlackListChanged(uri, false);
        }
    };

    public BlackListPresenter(BlackListCallback view) {
        this.view = view;
        _IMManager.instance.getMyFriends().addBlackListChangedObserver(blackListObserver);
    }

    /**
     * 清理资源
     */
    @Override
    public void release() {
        _IMManager.instance.getMyFriends().removeBlackListChangedObserver(blackListObserver);
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        view = null;
    }




    /**
     * 检测好友是否是黑名单
     */
    @Override
    public void checkBlackList(final String friendId) {
        // Cancelling here keeps an older, slower check from delivering its result after a newer
        // one.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // The SDK lookup runs on the network scheduler, and onTerminateDetach drops the subscriber
        // references once the stream ends.
        loadSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(_IMManager.instance.getMyFriends().isInBlackList(friendId));
                subscriber.onCompleted();
            }
        }).onTerminateDetach().subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                view.onError(throwable);
            }

            @Override
            public void onNext(Object o) {
                deliver((Boolean)o);
            }

            public void deliver(Boolean isInBlacklist) {
                // The membership boolean from isInBlackList is passed to onPendingChanged.
                view.onPendingChanged(isInBlacklist);
            }
        });
    }
}
