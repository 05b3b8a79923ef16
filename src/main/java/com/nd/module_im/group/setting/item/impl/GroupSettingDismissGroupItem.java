/*
 * Dismisses the whole group after the user confirms, then closes the settings screen. The confirm
 * dialog colours its positive button as a warning and logs each choice. On confirm, the SDK
 * dismiss call runs on the network scheduler with a pending indicator shown. A true result
 * finishes the host activity, while false or an exception hides the indicator and shows an error
 * toast. The running job is held in a composite subscription, which is cleared in destroy.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.GroupSettingItemBase;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * This row extends GroupSettingItemBase rather than GroupSettingItem, so its label is set through
 * mTextView.
 */
public class GroupSettingDismissGroupItem extends GroupSettingItemBase {


    /**
     * Holds the running dismiss request so destroy() can cancel it.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public GroupSettingDismissGroupItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTextView.setText(R.string.im_chat_dismiss_group);
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_2","解散群");
        new MaterialDialog.Builder(mContext)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_sure_to_dismiss_group)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        EventAspect.triggerEvent("IM_group_set_2","解散群—确定");
                        // Only the positive button reaches the network call; cancelling just logs
                        // the event.
                        dismissGroup2();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2","解散群—取消");
                    }
                })
                .positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
                .show();
    }

    private void dismissGroup2() {
        showPending(R.string.im_chat_dismissing_group);

        mSubscriptions.add(
                rx.Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            // The SDK reports success as a boolean and failure either as false or
                            // as a thrown exception; both failure forms go to onError.
                            boolean result = _IMManager.instance.getMyGroups().dismissGroup(mGroupId);
                            if (result) {
                                subscriber.onNext(true);
                            } else {
                                subscriber.onError(new Throwable());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean result) {
                                handleDismissResult(result);
                            }

                            @Override
                            public void onCompleted() {
                                dismissPending();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissPending();
                                // Exceptions from the SDK may carry a message to show; the plain
                                // Throwable used for a false result falls back to the
                                // dismiss-failed string.
                                String errorMsg = GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_dismiss_group_failed);
                                toast(errorMsg);
                            }

                            private void handleDismissResult(Boolean result) {
                                // The group no longer exists, so the settings activity is closed.
                                mActivity.finish();
                            }
                        })
        );
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels an unfinished dismiss so finish() and the toasts cannot fire after destroy.
        mSubscriptions.clear();
    }

}
