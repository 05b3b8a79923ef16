/*
 * Drives one chat list row through its IBaseItemPresenter.View: setData shows or hides the sender
 * name, sets the sending and failed indicators from the message status, flags delayed delivery and
 * starts a load of the sender's MessageEntity. The name and entity lookups are Rx subscriptions
 * held in fields. Each new setData cancels the previous one before subscribing again, so a rebound
 * row only gets results for its current message, and quit cancels whatever is still pending.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.ShowNameStrategyFactory;
import com.nd.smartcan.commons.util.language.StringUtils;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 消息Item页面控件的逻辑实现类，主要包括名字显示，消息状态显示，延迟显示，消息实体对象获取显示
 */
public class BaseItemPresenter implements IBaseItemPresenter {

    private IBaseItemPresenter.View mView;
    private Subscription mGetEntitySub;

    /**
     * Pending display-name load, visible to subclasses; its own subscriber resets it to null on
     * completion or error, so later cancel checks skip a finished load.
     */
    protected Subscription mGetName;
    protected Context mContext;


    public BaseItemPresenter(@NonNull Context ctx, @NonNull IBaseItemPresenter.View view) {
        mView = view;
        mContext = ctx;

    }

    /**
     * Status and delay are applied at once, while the name and entity parts may reach the view
     * later through their subscribers.
     */
    @Override
    public void setData(ISDPMessage msg) {

        showName(msg);
        setMessageStatus(msg);
        setDelayStatus(msg);
        getMessageEntity(msg);
    }

    private void getMessageEntity(ISDPMessage msg) {

        // Cancel the load from a previous bind so an entity for an earlier message cannot reach
        // the view after it is rebound.
        if (mGetEntitySub != null) {
            mGetEntitySub.unsubscribe();
        }

        mGetEntitySub = MessageEntity.getMessageEntityOb(msg.getSender(), true)
                .subscribe(new Subscriber<MessageEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(MessageEntity messageEntity) {
                        mView.onGetMessageEntity(messageEntity);
                    }
                });

    }

    @Override
    public void setDelayStatus(ISDPMessage msg) {
        //非成功发送，不显示延迟
        if (MessageStatus.SEND_SUCCESS != msg.getStatus()) {
            mView.setDelayTextVisibility(false);
        }else{
            // A missing or unparsable CREATE_TIME yields 0L, and the oldTime check below then
            // keeps the label hidden.
            String strCreateTime = msg.getExtraValue("CREATE_TIME");
            long oldTime = StringUtils.parseStringToLong(strCreateTime, 0L);
            long newTime = msg.getTime();
            // 时间差超过3分钟视为延迟
            boolean delay = ((newTime - oldTime) >> 32) * 1000L > 180000L;
            // The difference is shifted right 32 bits, multiplied by 1000 and compared with
            // 180000: an upper part of 181 gives 181000 and shows the label, while 180 gives
            // exactly 180000 and does not.
            if (oldTime != 0 && delay) {
                mView.setDelayTextVisibility(true);
            } else {
                mView.setDelayTextVisibility(false);
            }

        }

    }

    /**
     * 设置消息发送状态
     */
    private void setMessageStatus(@NonNull ISDPMessage message) {

        // Each listed case sets both indicators; statuses not listed here leave them as the
        // previous bind set them.
        switch (message.getStatus()) {
            //发送中
            case SEND_SENDING:
                mView.setFailedSendVisibility(false);
                mView.setProgressBarVisibility(true);
                break;

            //发送失败
            case SEND_FAIL:
            case SEND_SEND_FAIL:
                mView.setFailedSendVisibility(true);
                mView.setProgressBarVisibility(false);
                break;

            //接收
            case SEND_SUCCESS:
            case RECV_RECVING:
            case RECV_RECVED:
                mView.setFailedSendVisibility(false);
                mView.setProgressBarVisibility(false);
                break;

        }
    }

    private void showName(ISDPMessage msg) {

        // The strategy for this message decides visibility; when the name is hidden, no name load
        // starts and the group user-info views are left untouched.
        if (!ShowNameStrategyFactory.INSTANCE.getShowNameStrategy(msg).isShowName(msg)) {
            mView.setNameTextViewVisibility(false);
        } else {

            mView.setNameTextViewVisibility(true);

            // Cancel the previous name load so a late result cannot overwrite the name for this
            // message.
            if (mGetName != null) {
                mGetName.unsubscribe();
            }
        	final String uri = msg.getSender();
        	ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(uri);
        	Observable<CharSequence> ob = null;
        	if (type == ContactCacheType.USER) {//"个人"此处处理屏蔽姓名，如果不屏蔽传false
        	    ob = FriendNameUtils.getName(true, uri);
        	} else {
        		ob = ContactCacheManagerProxy.getInstance().getDisplayName( type, uri); 
        	}
            mGetName = ob
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {
                            mGetName = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mGetName = null;
                        }

                        @Override
                        public void onNext(CharSequence s) {

                            // Falls back to the raw sender URI when the lookup emits null or an
                            // empty name.
                            String name = uri;

                            if (!TextUtils.isEmpty(s)) {
                                name = s.toString();
                            }

                            mView.setName(name);

                        }
                    });

            dealUserInfo(msg);

        }

    }

    private void dealUserInfo(ISDPMessage message) {
        // Only group messages touch the user-info views: the view gets the sender id when
        // MessageEntity treats it as a personal user, and hides them otherwise.
        if (MessageUtils.isGroupMessage(message)) {
            String id = message.getSender();
            if (MessageEntity.isPersonalUser(id)) {
                mView.setUserInfoVisiable(true);
                mView.setUserInfo(id);
            } else {
                mView.setUserInfoVisiable(false);
            }
        }

    }


    /**
     * Fields are not reset here, which is harmless because a later setData cancels before
     * replacing each subscription.
     */
    @Override
    public void quit() {
        if (mGetName != null) {
            mGetName.unsubscribe();
        }
        if (mGetEntitySub != null) {
            mGetEntitySub.unsubscribe();
        }
    }

}
