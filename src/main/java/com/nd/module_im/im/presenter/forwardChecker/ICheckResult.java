package com.nd.module_im.im.presenter.forwardChecker;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Answer of a forward check: the message may be forwarded, or a tip says why not.
 */
public interface ICheckResult {
    void onSuccess(Context context, ISDPMessage message);

    void onFail(Context context, String tip);
}
