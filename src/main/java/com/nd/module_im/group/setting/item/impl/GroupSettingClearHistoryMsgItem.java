/*
 * Row that clears all messages of the group conversation. A tap asks for confirmation. On confirm,
 * the deletion runs on the IM IO scheduler while a progress dialog shows, and the result returns
 * on the main thread as a success or failure toast. Analytics events record the tap and the button
 * chosen. The pending work is held in a subscription set that destroy clears.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 清空聊天记录选项
 */
public class GroupSettingClearHistoryMsgItem extends GroupSettingSimpleItem {

    /**
     * Collects the running deletion so destroy can drop its callbacks once the row is gone.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public GroupSettingClearHistoryMsgItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_delete_all_message);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录");
        new MaterialDialog.Builder(mContext)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_confirm_clear)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_determine)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—确定");
                        deleteAllMsg();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—取消");
                    }
                })
                .show();

    }

    private void deleteAllMsg(){
        showPending(R.string.im_chat_dealing);
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The conversation is looked up with the group id as a string and the GROUP type;
                // a missing conversation is treated like a failed deletion.
                IConversation conversation = _IMManager.instance.getConversation(
                        String.valueOf(mGroupId), EntityGroupType.GROUP);
                boolean result = false;
                if (conversation != null) {
                    result = conversation.deleteAllMessages();
                }
                if(result){
                    subscriber.onNext(result);
                }else{
                    // A failure is reported as a bare Throwable, so the toast text comes from
                    // GroupExceptionUtil, with the failed-deletion string passed as the default.
                    subscriber.onError(new Throwable());
                }
                // onCompleted also follows an error, but subscribe wraps the subscriber so calls
                // after onError are dropped. The dialog is therefore dismissed once on either
                // path.
                subscriber.onCompleted();

            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPending();
                        String msg = GroupExceptionUtil.getExceptionMessage(e,R.string.im_chat_delete_all_message_failed);
                        toast(msg);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        toast(R.string.im_chat_deleted);
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();
        // clear unsubscribes the pending deletion so its result no longer touches the dialog or
        // shows a toast, and it leaves the set usable.
        mCompositeSubscription.clear();
    }
}
