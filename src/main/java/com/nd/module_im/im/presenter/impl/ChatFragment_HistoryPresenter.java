/*
 * Loads pages of history messages for the view's conversation. getMoreMessages cancels any earlier
 * request and turns the load direction into the SDK's query direction. It then runs
 * getHistoryMessages on the network scheduler and passes the result to mView.onMessageGet on the
 * main thread. The view receives null when there is no conversation or the query fails. quit
 * cancels the pending request.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.im.presenter.IChatFragment_HistoryPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * ChatFragment_HistoryPresenter
 * <p>
 * 简介：
 * ChatFragment_HistoryPresenter
 * <p>
 * 功能：
 * 获取消息
 * <p>
 */

public class ChatFragment_HistoryPresenter implements IChatFragment_HistoryPresenter {

    private IView mView;

    private Subscription mGetMsgSub;

    private IConversation mConversation;
    
    public ChatFragment_HistoryPresenter(@NonNull IView view) {
        this.mView = view;
        // The conversation is read once at construction, so a later change in the view is not
        // picked up.
        mConversation = mView.getConversation();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getMoreMessages(long startId, int pageSize, boolean isLoadEarlierMsg) {
        if (mConversation == null) {
            // With no conversation the view gets null, the same as a failed query.
            mView.onMessageGet(null);
        } else {
            // Cancelling the earlier request means only the latest one can call back into the
            // view.
            if (mGetMsgSub != null) {
                mGetMsgSub.unsubscribe();
            }
            // 查询方向：0 向前加载更早的消息，1 向后加载
            int queryDirection;
            if (isLoadEarlierMsg) {
                queryDirection = 0;
                // A non-zero start id is raised by one for earlier loads, for example 100 becomes
                // 101; 0 is passed unchanged.
                if (startId != 0) {
                    startId = startId + 1;
                }
            } else {
                queryDirection = 1;
            }
            mGetMsgSub = mConversation.getHistoryMessages(startId, pageSize, queryDirection)
                    .subscribeOn(ImComExecutor.getInstance().getNetScheduler())//
                    .observeOn(AndroidSchedulers.mainThread())//
                    .subscribe(new Action1<IConversation.QueryHistoryResult>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(IConversation.QueryHistoryResult pResult) {
                            Logger.d("getHitoryMessages", "subscribeOn:" + pResult);
                            mView.onMessageGet(pResult);
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            Logger.d("getHistoryMessages", "Throwable:" + throwable.getMessage());
                            // Errors reach the view as null, so onMessageGet must handle null.
                            mView.onMessageGet(null);
                        }
                    });
        }
    }

    @Override
    public void quit() {
        // The field is not cleared; a later getMoreMessages unsubscribes the finished request
        // again, which does no harm.
        if (mGetMsgSub != null) mGetMsgSub.unsubscribe();
    }
}
