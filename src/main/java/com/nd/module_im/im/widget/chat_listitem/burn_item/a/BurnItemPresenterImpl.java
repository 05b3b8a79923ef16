/*
 * Drives the burn-after-reading badge on a chat bubble. bindMessage stores the message and
 * replaces any earlier countdown subscription with one on the P2P conversation burner's
 * remaining-time stream. For a received message it then chooses between the burn icon and the
 * countdown. Ticks are subscribed on the IM IO scheduler and delivered on the Android main thread,
 * so view.setCountDown runs on the UI thread. startBurnTiming, showCountDown, isBurning2 and
 * refreshBurnView all read currentMessage, so bindMessage must run first, and release drops the
 * live subscription.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.a;

import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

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
 * 聊天窗口的气泡上的“阅后即焚”组件的presenter，为{@link BurnItemView}提供数据。
 */
public class BurnItemPresenterImpl implements BurnItemPresenter {
    /**
     * The bound message, written only by bindMessage; protected so subclasses can read it.
     */
    protected ISDPMessage currentMessage;
    private BurnItemView view;

    /**
     * Kept so that a later bindMessage or release can cancel ticks for the message that was bound
     * before.
     */
    private Subscription countDownSubscription;

    public BurnItemPresenterImpl(BurnItemView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Without the unsubscribe below, ticks for the previously bound message would keep calling
     * setCountDown on this same view.
     */
    public void bindMessage(ISDPMessage message) {
        this.currentMessage = ParamUtils.checkNotNull(message, "message == null");
        // Unsubscribe the stream of the previously bound message before following the new one.
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
        IConversation conversation =  _IMManager.instance.getConversation(message.getConversationId());
        // Only P2P conversations expose a message burner, so for any other conversation no stream
        // is followed.
        if(conversation != null && conversation instanceof IConversation_P2P) {
            IConversation_P2P conversation_p2p = (IConversation_P2P) conversation;
            // The stream is keyed by the local message ID; a null result means no countdown is
            // followed for this message.
            Observable<Integer> observableBurn = conversation_p2p.getMessageBurner().getRemainTimeObservable(message.getLocalMsgID());
            if(observableBurn != null) {
                // subscribeOn moves the burner work onto the IM IO scheduler, and observeOn brings
                // each tick back to the main thread before the view is touched.
                countDownSubscription = observableBurn
                        .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Integer integer) {
                                // Null ticks are dropped, so the view only ever receives a real
                                // count.
                                if (integer != null) {
                                    view.setCountDown(integer);
                                }
                            }
                        }, new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                // Errors are only printed; in RxJava an error ends the stream, so
                                // the view keeps the last count it was given.
                                throwable.printStackTrace();
                            }
                        });
            }
        }
        // Only received messages have their view switched here; a sent message keeps whatever the
        // view already shows.
        if(!message.isFromSelf()){
            refreshBurnView();
        }

    }

    @Override
    public void release() {
        // Stops view updates only; the burner's own timing for the message is not stopped.
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
    }

    @Override
    public void stopBurnTiming(ISDPMessage message) {
        // Acts on the message passed in rather than currentMessage; for a non-P2P conversation
        // nothing happens.
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if(conversation instanceof IConversation_P2P){
            IConversation_P2P conversation_p2p = (IConversation_P2P)conversation;
            conversation_p2p.getMessageBurner().stopTiming(message.getLocalMsgID());
        }
    }


    @Override
    public void showBurnIcon() {
        // Unlike showCountDown, this applies to sent messages too.
        view.setBurnIconVisible(true);
        view.setCountDownViewVisible(false);
    }

    @Override
    public void showCountDown() {
        // For a sent message neither view changes.
        if(!currentMessage.isFromSelf()){
            view.setBurnIconVisible(false);
            view.setCountDownViewVisible(true);
        }
    }


    @Override
    public void startBurnTiming() {
        // Timing starts only for received messages in a P2P conversation.
        if(!currentMessage.isFromSelf()) {
            IConversation conversation = _IMManager.instance.getConversation(currentMessage.getConversationId());
            if (conversation instanceof IConversation_P2P) {
                IConversation_P2P conversation_p2p = (IConversation_P2P) conversation;
                IMessageBurner messageBurner = conversation_p2p.getMessageBurner();
                messageBurner.startTiming(currentMessage.getLocalMsgID());
                // Pushes the remaining time at once, so the countdown shows a number without
                // waiting for the first tick of the stream.
                view.setCountDown(messageBurner.getRemainTime(currentMessage.getLocalMsgID()));
            }
        }
    }

    @Override
    public boolean isBurning2(){
        IConversation conversation = _IMManager.instance.getConversation(currentMessage.getConversationId());
        if(conversation instanceof IConversation_P2P){
            IConversation_P2P conversation_p2p = (IConversation_P2P)conversation;
            IMessageBurner messageBurner = conversation_p2p.getMessageBurner();
            return messageBurner.isBurning(currentMessage.getLocalMsgID());
        }
        return false;
    }


    /**
     * A received message whose timer is already running shows the countdown when it is bound
     * again; one whose timer has not started shows the burn icon.
     */
    protected void refreshBurnView(){
        if(isBurning2()){
            showCountDown();
        }else {
            showBurnIcon();
        }
    }


}
