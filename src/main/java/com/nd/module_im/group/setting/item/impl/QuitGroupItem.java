/*
 * Shows a quit-group button that asks for confirmation, then quits the group on the network
 * scheduler and handles the outcome on the main thread. Success finishes the hosting activity, and
 * failure shows a toast. Each request's Subscription goes into one composite that destroy clears.
 * Analytics events record the tap, the confirm and the cancel.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.ButtonSettingItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 退出群
 */
public class QuitGroupItem extends ButtonSettingItem {

    /**
     * Holds each quit request started by quitGroup2. The clear call in destroy unsubscribes them
     * and leaves the composite usable.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public QuitGroupItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.im_chat_quit_group);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "退出群");
        new MaterialDialog.Builder(mContext)
                .title(R.string.im_chat_hint)
                .content(mContext.getString(R.string.im_chat_sure_to_quit_group, mGroupName))
                .positiveText(R.string.im_chat_ok)
                .positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
                .negativeText(R.string.im_chat_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "退出群—确定");
                        // Only the positive button starts the quit, while cancel just records its
                        // event.
                        quitGroup2();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "退出群—取消");
                    }
                })
                .show();
    }

    private void quitGroup2() {
        // The wait dialog opened here is dismissed in onCompleted on success or in onError on
        // failure.
        showPending(R.string.im_chat_quiting_group_please_wait);//显示等待对话框

        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // quitGroup returns a boolean, and false is turned into an error so that the
                // failure path shows a toast instead of finishing.
                if (_IMManager.instance.getMyGroups().quitGroup(mGroupId)) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onError(new Throwable());
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPending();
                        // GroupExceptionUtil builds the text from the throwable and the
                        // quit-failed string resource. The bare Throwable from a false result
                        // carries no message of its own.
                        String msg = GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_quit_group_failed);
                        toast(msg);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        onQuitSuccess(result);
                    }
                });
        subscriptions.add(subscription);
    }

    private void onQuitSuccess(Boolean result) {
        // The value is ignored, because onNext is reached only when quitGroup returned true.
        mActivity.finish();
    }

    @Override
    public void destroy() {
        super.destroy();

        subscriptions.clear();
    }
}
