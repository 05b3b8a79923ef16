package com.nd.module_im.im.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Asks the emoticon mall whether an emoticon picture may still be forwarded.
 */
public interface ICheckEmotionMsgValidPresenter {
    /** Starts the check; the answer reaches {@link IView#onGetCheckResult}. */
    void checkForward(Context context, IPictureMessage message);

    /** Drops a check in flight. */
    void cancel();

    interface IView {
        void onGetCheckResult(Context context, ISDPMessage message, boolean allowed, String errorMsg);

        void onGetCheckResultError(Context context, Throwable e);

        void showProgress(Context context);

        void dismissProgress();
    }
}
