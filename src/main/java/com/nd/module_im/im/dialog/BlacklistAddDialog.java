/*
 * Asks the user to confirm blacklisting another user, then sends the request off the main thread.
 * On the positive button the id is checked against the current user, and only a different user
 * reaches addToBlacklist. That method shows a blocking progress dialog, calls addBlackList on the
 * network scheduler and, back on the main thread, dismisses the progress dialog and reports
 * success, refusal or error by toast.
 */
package com.nd.module_im.im.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.friend.contract.BlackListContract;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 添加黑名单对话框
 */
public class BlacklistAddDialog {
    private Context context;
    private String userId;
    private String userName;
    /**
     * Non-null while a request is running; addToBlacklist returns early then, so repeated taps
     * send one request.
     */
    private Subscription subscription;

    /**
     * May be null; told true only after addBlackList returns true.
     */
    private BlackListContract.BlackListCallback listener;

    public BlacklistAddDialog(Context context, String userId, String userName,BlackListContract.BlackListCallback listener) {
        this.userName = userName;
        this.context = context;
        this.userId = userId;
        this.listener = listener;
    }

    public void showConfirm() {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_add_blacklist)
                .content(String.format(context.getResources()
                        .getString(R.string.im_chat_sure_add_to_blacklist), userName))
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        String currentUid = IMGlobalVariable.getCurrentUri();
                        // 判断是否是自己
                        if (userId != null && userId.equals(currentUid)) {
                            ToastUtils.display(context, R.string.im_chat_blacklist_canot_add_self);
                        } else {
                            addToBlacklist();
                        }
                        // The confirmation closes in both branches; the progress dialog from
                        // addToBlacklist is a separate dialog.
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }).show();
    }

    protected void addToBlacklist() {
       if (subscription != null) {
            return;
        }

        // Not cancelable, so the user waits until handleResult or onError dismisses it.
        final MaterialDialog progressDialog = new MaterialDialog.Builder(context)
                .progress(true, 0).cancelable(false)
                .content(R.string.im_chat_adding_blacklist).show();

        subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // addBlackList runs synchronously on the network scheduler thread; its Boolean
                    // becomes the single emitted value and any exception is routed to onError.
                    subscriber.onNext(_IMManager.instance.getMyFriends().addBlackList(userId));
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    subscriber.onError(ex);
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        handleResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        // Clearing the field after a normal finish lets a later addToBlacklist
                        // call run.
                        subscription = null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        subscription = null;

                        // The toast text is derived from the exception through ExceptionUtils, not
                        // a fixed string.
                        String rs = ExceptionUtils.getDisplayMessage(context, throwable);
                        ToastUtils.display(context, rs);
                    }

                    private void handleResult(Boolean result) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // false means the call finished but was refused; only true updates the
                        // listener.
                        if (result) {
                            if(listener != null) {
                                listener.onPendingChanged(true);
                            }
                            ToastUtils.display(context, R.string.im_chat_add_blacklist_sucs);
                        } else {
                            ToastUtils.display(context, R.string.im_chat_add_blacklist_faild);
                        }
                    }
                });
    }
}
