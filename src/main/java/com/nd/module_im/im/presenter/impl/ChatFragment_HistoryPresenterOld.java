/*
 * Loads a page of history messages for the view's conversation and hands the result to the view on
 * the main thread. The load runs on the shared network scheduler. Only the latest request is kept:
 * each new call unsubscribes the previous one, and quit() cancels whatever is still pending. The
 * view gets null both when there is no conversation and when the load fails.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.im.presenter.IChatFragment_HistoryPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatFragment_HistoryPresenterOld implements IChatFragment_HistoryPresenter {
    private IConversation mConversation;
    private IView mView;
    private Subscription mGetMsgSub;

    public ChatFragment_HistoryPresenterOld(@NonNull IView callback) {
        mView = callback;
        mConversation = mView.getConversation();
    }

    @Override
    public void getMoreMessages(long msgId, int sinceCount, boolean queryOld) {
        // Without a conversation nothing can be queried, so the view is answered at once with
        // null, the same value used for a failed load.
        if (mConversation == null) {
            mView.onMessageGet(null);
            return;
        }

        if (!queryOld) {
            // When not querying older messages, the anchor is moved forward by the requested
            // count, e.g. msgId 100 with sinceCount 20 queries from 120.
            msgId = msgId + sinceCount;
        }

        // Cancels the earlier request so its late result cannot reach the view after the newer
        // one.
        if (mGetMsgSub != null) {
            mGetMsgSub.unsubscribe();
        }
        mGetMsgSub = mConversation.getHistoryMessages(msgId, sinceCount)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<IConversation.QueryHistoryResult>() {
                            @Override
                            public void call(IConversation.QueryHistoryResult result) {
                                Logger.d("getHistoryMessages" , "subscribeOn:" + result );
                                mView.onMessageGet(result);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.d("getHistoryMessages" , "Throwable:" + throwable.getMessage() );
                                mView.onMessageGet(null);
                            }
                        });
    }

    @Override
    public void quit() {
        if (mGetMsgSub != null) {
            mGetMsgSub.unsubscribe();
        }
    }
}
