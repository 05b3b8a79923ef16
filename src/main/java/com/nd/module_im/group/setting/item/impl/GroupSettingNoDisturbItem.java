/*
 * Binds a switch to the do-not-disturb state of the group's conversation and keeps it in step with
 * changes made elsewhere. initData registers this row with NoDisturbManager. When the group has a
 * conversation, initData also caches its id and sets the switch from ConversationUtils. A toggle
 * runs NoDisturbManager.setNoDisturb on the network scheduler with a ten-second timeout and
 * applies the outcome on the main thread. Success sets the switch to the requested state; failure
 * shows a message and flips the switch back. onNoDisturbStatusChanged reacts only to notifications
 * for the cached conversation id, and destroy clears requests and unregisters the observer.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.GroupSettingSwitchItem;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息免打扰设置
 */
public class GroupSettingNoDisturbItem extends GroupSettingSwitchItem implements INoDisturbObserver {
    /**
     * Set only in initData, and only when a conversation exists; while it is null, every status
     * notification is ignored.
     */
    private String mConversationId;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public GroupSettingNoDisturbItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_friend_detail_no_disturb);
        NoDisturbManager.INSTANCE.addNoDisturbObserver(this);
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
        if(conversation!=null) {
            mConversationId = conversation.getConversationId();
            setNoDisturbChecked(ConversationUtils.isNoDisturb(mConversationId));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setNoDisturb(isChecked);
    }

    private void setNoDisturb(final boolean isChecked) {
        showPending(R.string.im_chat_friend_detail_setting_no_disturb);
        mCompositeSubscription.add(
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // The conversation is looked up again inside the job. A missing
                        // conversation, or a false result from setNoDisturb, becomes an error that
                        // reverts the switch.
                        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
                        if (conversation == null) {
                            subscriber.onError(new Throwable());
                            return;
                        }

                        String mConversationId = conversation.getConversationId();
                        if (NoDisturbManager.INSTANCE.setNoDisturb(mConversationId, isChecked)) {
                            // onNext comes before onCompleted, so the switch is set before the
                            // completion action dismisses the pending indicator.
                            subscriber.onNext(isChecked);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable());
                        }
                    }
                })
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        setNoDisturbChecked(aBoolean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors, including the ten-second timeout, dismiss the indicator here
                        // because the completion action does not run after an error.
                        dismissPending();
                        toast(R.string.im_chat_friend_detail_setting_no_disturb_fail);
                        reverseNoDisturbCheck();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        dismissPending();
                    }
                })
        );

    }

    /**
     * Used both for the initial state and for later results, so the event reports the resulting
     * state each time.
     */
    private void setNoDisturbChecked(boolean isChecked) {
        if(isChecked) {
            EventAspect.triggerEvent("IM_group_set_2","消息免打扰—关到开");
        } else {
            EventAspect.triggerEvent("IM_group_set_2","消息免打扰—开到关");
        }
        mScSwitch.setCheckedFromCode(isChecked);
    }

    private void reverseNoDisturbCheck() {
        mScSwitch.setCheckedFromCode(!mScSwitch.isChecked());
    }

    @Override
    public void onNoDisturbStatusChanged(String url, boolean isNoDisturb) {
        // Notifications without an id, or for another conversation such as another group's, return
        // here and leave the switch unchanged.
        if (url == null || !url.equals(mConversationId)) {
            return;
        }
        setNoDisturbChecked(isNoDisturb);
    }

    @Override
    public void destroy() {
        super.destroy();
        mCompositeSubscription.clear();
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(this);
    }
}
