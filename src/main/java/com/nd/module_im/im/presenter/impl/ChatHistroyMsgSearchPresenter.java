/*
 * Searches the conversation's history by keyword and time range on the network scheduler and
 * reports the list or a failure to the view on the main thread. mIsGettingData lets callers see
 * whether a search is still running. Each search is stored both as the latest subscription and in
 * a composite. cancel() stops only the latest, while onDestroy() stops all of them and drops the
 * callback so late results are ignored.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.im.presenter.IChatHistoryMsgSearchPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 搜索消息
 */
public class ChatHistroyMsgSearchPresenter implements IChatHistoryMsgSearchPresenter {

    /**
     * Set when a search starts and cleared on the main thread.
     */
    private boolean mIsGettingData;
    private IConversation mConversation;
    private Subscription mSearchSubscription;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private IView mSearchCallback;

    public ChatHistroyMsgSearchPresenter(@NonNull IView callback) {
        mSearchCallback = callback;
        mConversation = mSearchCallback.getConversation();
    }

    @Override
    public void searchHistoryMsg(final String key, final long start, final int count, final String startTime, final String endTime) {


        // Raised before subscribing, so isGettingData() is already true when this method returns.
        mIsGettingData = true;
        // A new call overwrites this field without unsubscribing the previous search, so cancel()
        // reaches only the newest one; the composite still holds every search for onDestroy().
        mSearchSubscription = Observable
                .create(new Observable.OnSubscribe<List<ISDPMessage>>() {

                    @Override
                    public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                        try {
                            List<ISDPMessage> list=mConversation.searchHistory(key, start, count, startTime, endTime);
                            // A null list is turned into an error, so the view gets onSearchFail
                            // rather than onSearchSuccess with null.
                            if(list==null){
                                subscriber.onError(new Throwable());
                                return;
                            }
                            subscriber.onNext(list);
                        } catch (Exception e) {
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ISDPMessage>>() {
                    @Override
                    public void onCompleted() {
                        mIsGettingData = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIsGettingData = false;
                        // The callback is null after onDestroy(), so results that arrive later are
                        // dropped.
                        if (mSearchCallback != null) {
                            mSearchCallback.onSearchFail();
                        }
                    }

                    @Override
                    public void onNext(List<ISDPMessage> result) {
                        mIsGettingData = false;
                        if (mSearchCallback != null) {
                            mSearchCallback.onSearchSuccess(result);
                        }
                    }
                });
        mCompositeSubscription.add(mSearchSubscription);
    }

    @Override
    public boolean isGettingData() {
        return mIsGettingData;
    }

    @Override
    public void cancel() {
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
        // Reset here because an unsubscribed search never runs the callbacks that would clear the
        // flag.
        mIsGettingData = false;
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
        // Clearing the callback makes any still-queued onNext or onError a no-op.
        mSearchCallback = null;
    }
}
