/*
 * Base for forward checkers that do slow work: it shows a cancelable progress dialog and dismisses
 * it, and shares mSubscription with subclasses so that cancelling the dialog unsubscribes the
 * running check.
 */
package com.nd.module_im.im.presenter.forwardChecker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

/**
 * 带进度框的forwardChecker
 */

public abstract class ProgressChecker implements IForwardChecker {

    protected Subscription mSubscription;
    private ProgressDialog mProgressDialog;

    public ProgressChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void showProgress(Context pContext) {
        String msg = pContext.getString(R.string.im_chat_forwarding);
        // The current dialog is passed in along with the text, and the returned dialog replaces
        // the field.
        mProgressDialog = ActivityUtil.showProgressDialogCancelable(StyleUtils.contextThemeWrapperToActivity(pContext)
                , mProgressDialog, null, msg);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // Reads the field at cancel time, so it stops whichever subscription the subclass
                // has stored at that moment.
                RxJavaUtils.doUnsubscribe(mSubscription);
            }
        });
    }

    protected void dismissProgress() {
        // The null check lets this run even when showProgress was never called.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
