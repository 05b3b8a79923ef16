/*
 * Handles a tap on a chat message's avatar. It first records an analytics event, with one label
 * when the message was sent by the current user and another when it came from someone else. It
 * then looks up the sender's entity through an Rx observable. Each entity it emits is passed, with
 * the sender id and the view's context, to the shared avatar manager.
 */
package com.nd.module_im.im.widget;

import android.view.View;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

public class AvatarClickListener implements BaseChatItemViewHelper.HeadClickListener {
    public AvatarClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final View view, final ISDPMessage message) {

        if (message.isFromSelf()) {
            EventAspect.triggerEvent("IM_talk_news", "我的主页");
        }
        else {
            EventAspect.triggerEvent("IM_talk_news", "TA的主页");
        }

        // The sender's entity comes through this observable. View and message are final so the
        // subscriber can still use them in onNext when a result arrives.
        Observable<MessageEntity> observable = MessageEntity.getMessageEntityOb(message.getSender(), true);
        observable.subscribe(new Subscriber<MessageEntity>() {

            @Override
            public void onCompleted() {
                //nothing;
            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup is only printed, so nothing is opened for that tap.
                e.printStackTrace();
            }

            @Override
            public void onNext(MessageEntity messageEntity) {
                handleEntity(messageEntity);
            }

            public void handleEntity(MessageEntity entity) {
                AvatarManger.instance.clickAvatar(entity, message.getSender(), view.getContext());
            }
        });
    }
}
