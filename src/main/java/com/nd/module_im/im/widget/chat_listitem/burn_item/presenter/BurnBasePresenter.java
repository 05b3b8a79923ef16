/*
 * Drives the burn-after-reading state of one message item. setData stores the message and cancels
 * any earlier countdown subscription. For one-to-one conversations it then subscribes to the
 * burner's remaining-time stream on the IO scheduler and delivers each value to the view's
 * countdown on the main thread. For received messages it calls setInitStatus, the hook that
 * subclasses override to choose the first layout. burnMessage, stopBurn and isBurnedMessage all
 * reach the same conversation's burner by local message ID, and onDestory ends the subscription.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.ParamUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 闪讯View的基PresenterView
 */
public class BurnBasePresenter implements IBurnBasePresenter {
    
    /**
     * Set by setData; every method that reads it assumes setData has already run.
     */
    protected ISDPMessage mMessage;
    private Subscription mSubscription;
    private View mView;

    public BurnBasePresenter(View view) {
        this.mView = view;
    }

    @Override
    public void setData(ISDPMessage message) {
        mMessage = ParamUtils.checkNotNull(message, "message == null");
        // The same presenter can be given another message, so the old stream is cancelled first;
        // otherwise the view would keep receiving the previous message's countdown.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        IConversation iconversation = _IMManager.instance.getConversation(message.getConversationId());
        // Only one-to-one conversations have a burner here; for any other conversation, or an
        // unknown one, no countdown stream is attached.
        if (iconversation != null && (iconversation instanceof IConversation_P2P)) {
            Observable<Integer> observable = ((IConversation_P2P) iconversation).getMessageBurner().getRemainTimeObservable(message.getLocalMsgID());
            if (observable != null) {
                if (mSubscription != null) {
                    mSubscription.unsubscribe();
                }
                mSubscription = observable.subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                // Null emissions are skipped, and a stream error is only printed
                                // and ends the updates.
                                if (integer != null) {
                                    mView.setCountDown(integer);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        }
        // No initial layout is chosen here for messages sent by this user.
        if (!message.isFromSelf()) {
            setInitStatus();
        }
    }


    @Override
    public void onDestory() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * 终止闪阅消息倒计时
     *
     * @param message 暂停播放消息
     */
    public void stopBurn(ISDPMessage message) {
        IConversation iConversation = _IMManager.instance.getConversation(message.getConversationId());
        // Does nothing outside one-to-one conversations.
        if (iConversation instanceof IConversation_P2P) {
            IMessageBurner iMessageBurner = ((IConversation_P2P) iConversation).getMessageBurner();
            iMessageBurner.stopTiming(message.getLocalMsgID());
        }
    }

    /**
     * 刚刚发出来，消息还没有接收方没有阅读，所以隐藏“倒计时”控件
     * 隐藏倒计时控件，显示“闪讯”动效icon
     */
    public void doBeforeMessageBurned() {
        mView.setBurnIconVisible(true);
        mView.setCountDownViewVisible(false);
    }

    /**
     * 消息接收方阅读该消息
     * 隐藏动画，显示闪讯倒计时,将倒计时控件置入动效icon的位置
     */
    public void doAfterMessageBurned() {
        // Only received messages swap the icon for the countdown; for a sent message both views
        // keep their current visibility.
        if (!mMessage.isFromSelf()) {
            mView.setBurnIconVisible(false);
            mView.setCountDownViewVisible(true);
        }
    }

    public void burnMessage() {
        if (!mMessage.isFromSelf()) {
            IConversation iConversation = _IMManager.instance.getConversation(mMessage.getConversationId());
            if (iConversation instanceof IConversation_P2P) {
                IMessageBurner iMessageBurner = ((IConversation_P2P) iConversation).getMessageBurner();
                // Timing starts first, then the current remaining time is pushed to the view at
                // once, so the countdown shows a value before the stream's next emission.
                iMessageBurner.startTiming(mMessage.getLocalMsgID());
                mView.setCountDown(iMessageBurner.getRemainTime(mMessage.getLocalMsgID()));
            }
        }
    }

    /**
     * 判断闪讯消息逻辑是否已被触发
     *
     * @return true被触发 false没有被触发
     */
    public boolean isBurnedMessage() {
        IConversation iConversation = _IMManager.instance.getConversation(mMessage.getConversationId());
        // Returns false when the conversation is missing or not one-to-one, so the base
        // setInitStatus shows such messages unburned.
        return iConversation instanceof IConversation_P2P
                && ((IConversation_P2P) iConversation).getMessageBurner()
                .isBurning(mMessage.getLocalMsgID());
    }

    /**
     * 设置初始的状态
     */
    protected void setInitStatus() {
        if (isBurnedMessage()) {
            doAfterMessageBurned();
            return;
        }
        doBeforeMessageBurned();
    }
}
