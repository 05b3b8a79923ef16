package com.nd.module_im.im.presenter.forwardChecker;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * One rule on whether a message can be forwarded (Provider_IForwardChecker lists them). A rule
 * that handles the message answers through the result and returns true.
 */
public interface IForwardChecker {
    boolean check(Context context, ISDPMessage message, ICheckResult result);
}
