/*
 * Clears all stored messages of this group's conversation after the user confirms. A click logs an
 * event and shows a confirm dialog, and only the positive button calls clearMessages. That method
 * shows a pending indicator and deletes the messages on the IO scheduler. The outcome comes back
 * on the main thread, where it hides the indicator and shows a success or failure toast. The
 * running job is held in a composite subscription, which is cleared in destroy.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.GroupSettingItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupSettingClearMessagesItem extends GroupSettingItem {

    /**
     * Holds the running delete so destroy() can cancel it.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public GroupSettingClearMessagesItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_delete_all_message);
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_2","清空聊天记录");
        new MaterialDialog.Builder(mContext)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_confirm_clear)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_determine)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Each button callback calls the superclass method first and then logs its
                        // own labelled event. Only the positive button goes on to delete anything.
                        super.onPositive(dialog);
                        EventAspect.triggerEvent("IM_group_set_2","清空聊天记录—确定");
                        clearMessages();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2","清空聊天记录—取消");
                    }
                })
                .show();
    }

    private void clearMessages() {
        // The pending indicator shown here is hidden in onCompleted or onError.
        showPending(R.string.im_chat_dealing);

        mSubscriptions.add(
                rx.Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // If no conversation exists for the group, result stays false and the flow
                        // ends in onError, so the user sees the failure toast instead of a false
                        // success.
                        IConversation conversation=_IMManager.instance.getConversation(
                                String.valueOf(mGroupId),EntityGroupType.GROUP);

                        boolean result = (conversation!=null)?conversation.deleteAllMessages():false;
                        if (result) {
                            subscriber.onNext(result);
                        }else{
                            // A plain Throwable carries no message, so GroupExceptionUtil falls
                            // back to the default failure string passed to it below.
                            subscriber.onError(new Throwable());
                        }
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean result) {
                                handleClearResult(result);
                            }

                            @Override
                            public void onCompleted() {
                                dismissPending();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissPending();
                                // The message is taken from the throwable when GroupExceptionUtil
                                // can find one; otherwise the given resource text is used.
                                String errorMsg = GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_delete_all_message_failed);
                                toast(errorMsg);
                            }

                            private void handleClearResult(Boolean result) {
                                // onNext is only reached when deleteAllMessages returned true, so
                                // the flag is not checked again here.
                                toast(R.string.im_chat_deleted);
                            }
                        })
        );
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels an unfinished delete so it can no longer show a toast after the screen is gone.
        mSubscriptions.clear();
    }
}
