/*
 * Loads pages of past chat messages for replay from an IReplayChatHistroy source and delivers them
 * to the view callback. Loading subscribes on the io scheduler and reports on the Android main
 * thread. A non-empty page is reversed and passed to addHistroyData. An empty or null page
 * triggers hasNoHistroyData, and an error triggers getHistroyDataError.
 */
package com.torsavio.chatroom.core.im.presenter.impl;

import com.torsavio.chatroom.core.im.presenter.IReplayChatHistroy;
import com.torsavio.chatroom.core.im.presenter.IReplayChatHistroyFragmentPresenter;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 回放聊天信息
 */

public class ReplayChatHistroyFragmentPresenter implements IReplayChatHistroyFragmentPresenter {
    private static final String TAG = ReplayChatHistroyFragmentPresenter.class.getSimpleName();
    private IView mViewCallback;
    /**
     * Public so the owner can unsubscribe. Each getHistroyMessage call overwrites it with the
     * newest request's subscription.
     */
    public Subscription mHistroyMessageSubscribe;

    IReplayChatHistroy mReplayChatHistroy = null;

    public ReplayChatHistroyFragmentPresenter(IView viewCallback, IReplayChatHistroy view) {
        mViewCallback = viewCallback;
        mReplayChatHistroy = view;
    }

    @Override
    public void getHistroyMessage(int mMessageFrom, int numOneTimes) {


        // With no history source nothing is loaded, and the view receives no callback at all.
        if (mReplayChatHistroy != null) {
            mHistroyMessageSubscribe = mReplayChatHistroy.getHistoryMessages(mMessageFrom, numOneTimes)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ISDPMessage>>() {
                        @Override
                        public void call(List<ISDPMessage> messagelist) {

                            if (messagelist != null && messagelist.size() > 0) {
                                // The page is reversed in place, so the view receives it in the
                                // opposite order from getHistoryMessages.
                                Collections.reverse(messagelist);
                                mViewCallback.addHistroyData(messagelist);

                            } else {
                                mViewCallback.hasNoHistroyData();

                            }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            mViewCallback.getHistroyDataError();
                        }
                    });
        }
    }
}
