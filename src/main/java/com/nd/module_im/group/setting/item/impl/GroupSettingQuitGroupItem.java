/*
 * Asks the user to confirm leaving the group and then leaves it. onClick shows a confirmation
 * dialog, and only its positive button reaches quitGroup. quitGroup runs the SDK leave call on the
 * network scheduler and hands the result back to the main thread, where success closes the
 * activity and failure shows a toast. Every request is kept in one CompositeSubscription, which
 * destroy clears so late results no longer reach the UI.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.GroupSettingButtonItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 退群
 */
public class GroupSettingQuitGroupItem extends GroupSettingButtonItem {
    /**
     * Holds every in-flight leave request so destroy can cancel them together; created in the
     * constructor, so it is never null.
     */
    private CompositeSubscription mCompositeSubscription;

    public GroupSettingQuitGroupItem(Activity activity) {
        super(activity);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    protected void initData() {
        mBtnAction.setText(R.string.im_chat_quit_group);
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_2", "退出群");
        // Only the positive button calls quitGroup; cancel just records the event, and no request
        // starts.
        new MaterialDialog.Builder(mContext)
                .title(R.string.im_chat_hint)
                .content(view.getContext().getString(R.string.im_chat_sure_to_quit_group, mGroupName))
                .positiveText(R.string.im_chat_ok)
                .positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
                .negativeText(R.string.im_chat_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "退出群—确定");
                        quitGroup();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "退出群—取消");
                    }
                })
                .show();
    }

    /**
     * 退群
     */
    private void quitGroup() {
        // The pending indicator stays up until the subscriber's onCompleted or onError dismisses
        // it.
        showPending(R.string.im_chat_quiting_group_please_wait);

        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Blocking SDK call, kept off the main thread by the subscribeOn below; a false
                // return is turned into an error so the failure toast appears.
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
                        // Dismisses the indicator on the success path; onNext has already finished
                        // the activity by then.
                        dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPending();

                        // Builds the toast text from the throwable, with the generic quit-failed
                        // string as fallback; the plain Throwable raised above carries no message
                        // of its own.
                        String error = GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_quit_group_failed);
                        toast(error);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A successful leave closes the settings screen, because it no longer
                        // applies to the user.
                        mActivity.finish();
                    }
                }));
    }


    @Override
    public void destroy() {
        super.destroy();
        // clear unsubscribes every held request but leaves the composite usable, so a callback
        // arriving after teardown is dropped.
        mCompositeSubscription.clear();
    }
}
