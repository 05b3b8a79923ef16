/*
 * Asks for confirmation and then dismisses the group named by the groupId page parameter.
 * doOnAllowGoPage overrides the parent's hook. It first looks the group up in the contact cache
 * behind a progress dialog, and only when the cache emits a value does showDismissGroupDialog ask
 * the user. The positive button calls dismissGroup, which performs the dismissal on the network
 * scheduler and reports failure with a toast on the main thread. The one mPendingDlg field holds
 * whichever progress dialog the current stage opened.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.support.annotation.Keep;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CompPage_DismissGroup extends CompPage_QuitUserPreCheck {
    private static final String PAGE_DISMISS_GROUP = "dismiss_group";
    private static final String GID = "groupId";
    /**
     * Holds the progress dialog opened by dialogPending until clearDialogPending dismisses it and
     * resets it to null.
     */
    private MaterialDialog mPendingDlg;

    @Override
    public String getPageName() {
        return PAGE_DISMISS_GROUP;
    }

    /**
     * An indeterminate progress dialog that cannot be cancelled by the user, so it stays until
     * clearDialogPending runs.
     */
    private void dialogPending(final int stringRes, Context context) {
        mPendingDlg = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(false)
                .content(getString(stringRes))
                .show();
    }

    private void clearDialogPending() {
        // Only a dialog that is still showing is dismissed and forgotten; one already hidden keeps
        // its reference.
        if (mPendingDlg != null && mPendingDlg.isShowing()) {
            mPendingDlg.dismiss();
            mPendingDlg = null;
        }
    }

    /**
     * gid must parse as a long; a bad value makes Long.valueOf throw inside the try, which takes
     * the same error path as a failed dismissal.
     */
    private void dismissGroup(final Context context, final String gid) {
        dialogPending(R.string.im_chat_dismissing_group, context);

        Observable<Boolean> observable = Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            boolean success = _IMManager.instance.getMyGroups()
                                    .dismissGroup(Long.valueOf(gid));
                            // A false result from dismissGroup becomes an error with a bare
                            // Throwable, so it reaches the same toast as a thrown exception.
                            if (success) {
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
                });

        // The blocking dismissal runs on the network scheduler, and callbacks return to the main
        // thread, where the dialog and toast are touched.
        observable.subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        clearDialogPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        clearDialogPending();
                        // The text comes from the exception, with im_chat_dismiss_group_failed as
                        // the fallback resource.
                        String error = GroupExceptionUtil.getExceptionMessage(e,
                                R.string.im_chat_dismiss_group_failed);
                        ToastUtils.display(context, error);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }

    private void showDismissGroupDialog(final Context context, final String gid) {

        new MaterialDialog.Builder(context)
                .title(getString(R.string.im_chat_hint))
                .content(getString(R.string.im_chat_sure_to_dismiss_group))
                .positiveText(getString(R.string.im_chat_ok))
                .negativeText(getString(R.string.im_chat_cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The analytics event is recorded before the dismissal starts; cancel
                        // records its own event and does nothing else.
                        EventAspect.triggerEvent("IM_group_set_2", "解散群—确定");
                        dismissGroup(context, gid);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "解散群—取消");
                    }
                })
                .positiveColor(getAvaiableContext().getResources()
                        .getColor(R.color.chat_dialog_positive_color))
                .show();
    }

    @Override
    @Keep
    public void doOnAllowGoPage(final Context context, PageUri pageUri) {
        final Map<String, String> params = pageUri.getParam();
        // Without a groupId key nothing is shown to the user; only an error is logged.
        if (params != null && params.containsKey(GID)) {
            final String gid = params.get(GID);
            dialogPending(R.string.im_chat_dealing, context);
            // The cache lookup acts as an existence check. Any emitted value opens the
            // confirmation, while an error closes the progress dialog and shows a not-found toast.
            ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP)
                    .get(gid)
                    .subscribe(new Subscriber<CacheValue<Object>>() {
                        @Override
                        public void onCompleted() {
                            clearDialogPending();
                        }

                        @Override
                        public void onError(Throwable e) {
                            clearDialogPending();
                            ToastUtils.display(context, CompPage_DismissGroup.this
                                    .getString(R.string.im_chat_not_found_group_detail));
                        }

                        @Override
                        public void onNext(CacheValue<Object> objectCacheValue) {
                            // The cached value itself is not read; only its arrival matters.
                            showDismissGroupDialog(context, gid);
                        }
                    });
        } else {
            Logger.e("CompPage_DismissGroup", "param is null");
        }
    }
}
