/*
 * Asks the user to confirm removing another user from the blacklist, then sends the removal off
 * the main thread. The positive button calls removeFromBlacklist directly, with no check against
 * the current user, and then closes the confirmation. removeFromBlacklist shows a non-cancelable
 * progress dialog, calls removeBlackList on the network scheduler and handles the Boolean result
 * on the main thread.
 */
package com.nd.module_im.im.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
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
 * 移除黑名单对话框
 */
public class BlacklistRemoveDialog {
    private Context context;
    private String userId;
    private String userName;
    /**
     * Set while a removal is in flight and cleared on completion or error; removeFromBlacklist
     * does nothing while it is set.
     */
    private Subscription subscription;
    /**
     * May be null; handleResult checks it before calling.
     */
    private BlackListContract.BlackListCallback listener;


    public BlacklistRemoveDialog(Context context, String userId, String userName, BlackListContract.BlackListCallback listener) {
        this.userName = userName;
        this.context = context;
        this.userId = userId;
        this.listener = listener;
    }

    public void showConfirm() {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_del_blacklist)
                .content(context.getString(R.string.im_chat_sure_del_from_blacklist, userName))
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The request is started before the confirmation is dismissed and keeps
                        // running after it closes.
                        removeFromBlacklist();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }).show();
    }

    protected void removeFromBlacklist() {
        if (subscription != null) {
            return;
        }

        // Not cancelable, so it stays until handleResult or onError dismisses it.
        final MaterialDialog progressDialog = new MaterialDialog.Builder(context)
                .progress(true, 0).cancelable(false)
                .content(R.string.im_chat_deling_blacklist).show();

        subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // removeBlackList runs synchronously on the network scheduler thread; its
                    // Boolean is emitted once and any exception goes to onError.
                    subscriber.onNext(_IMManager.instance.getMyFriends().removeBlackList(userId));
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
                        subscription = null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both the field and the progress dialog are reset on failure so another
                        // attempt can start.
                        subscription = null;

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // The message is derived from the exception by ExceptionUtils rather than
                        // a fixed string.
                        String rs = ExceptionUtils.getDisplayMessage(context, throwable);
                        ToastUtils.display(context, rs);
                    }

                    private void handleResult(Boolean result) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The listener is told false only when the server confirms the removal.
                        if(result && listener != null) {
                            listener.onPendingChanged(false);
                        }
                        // The toast reflects the server result.
                        if (result) {
                            ToastUtils.display(context, R.string.im_chat_del_blacklist_sucs);
                        } else {
                            ToastUtils.display(context, R.string.im_chat_del_blacklist_faild);
                        }
                    }
                });
    }
}
