/*
 * Builds a confirmation dialog that deletes every message of one conversation. The constructor
 * fills in title, text and buttons, so callers only need to show it. On confirm, clearHistory
 * shows a ProgressDialog, runs deleteAllMessages on the IO scheduler and reports the Boolean
 * outcome by toast on the main thread; on cancel an event is reported through EventAspect before
 * closing.
 */
package com.nd.module_im.im.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ClearHistoryDialog extends MaterialDialog.Builder {
    private Context context;
    private IConversation conversation;
    /**
     * Non-null while a deletion runs; clearHistory returns early then, so a second confirm starts
     * nothing.
     */
    private Subscription subscription;
    /**
     * Kept in a field so the subscriber callbacks can dismiss it.
     */
    private ProgressDialog progressDialog;

    public ClearHistoryDialog(Context context, String userName, IConversation conversation) {
        super(context);
        this.context = context;
        this.conversation = conversation;

        title(R.string.im_chat_clear_history);
        content(R.string.im_chat_confirm_clear);
        setupButtons();
    }

    private void setupButtons() {
        positiveText(R.string.im_chat_ok);
        negativeText(R.string.im_chat_cancel);
        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // The deletion is started before the dialog closes and keeps running after it.
                clearHistory();
                dialog.dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                EventAspect.triggerEvent("IM_fren_add", "取消");
                dialog.dismiss();
            }
        });
    }

    /**
     * 清空聊天记录
     */
    private void clearHistory(){
        if (subscription != null) {
            return;
        }

        // Empty title and indeterminate progress; handleResult or onError dismisses it.
        progressDialog = ProgressDialog.show(context, "",
                context.getString(R.string.im_chat_clearing_history), true);

        subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // deleteAllMessages runs synchronously on the IO scheduler thread; its Boolean
                    // is emitted once and an exception goes to onError.
                    subscriber.onNext(conversation.deleteAllMessages());
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    subscriber.onError(ex);
                }
            }
        })
        .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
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
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                subscription = null;

                // An exception gets the same fixed failure toast as a false result.
                ToastUtils.display(context, R.string.im_chat_clear_chat_recorder_faild);
            }

            private void handleResult(Boolean result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (result) {
                    ToastUtils.display(context, R.string.im_chat_clear_chat_recorder_sucs);
                } else {
                    ToastUtils.display(context, R.string.im_chat_clear_chat_recorder_faild);
                }
            }
        });
    }
}
