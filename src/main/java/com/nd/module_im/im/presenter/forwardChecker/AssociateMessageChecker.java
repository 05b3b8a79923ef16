/*
 * Forward check for associate messages: each one is forwarded as a clone made by MessageFactory
 * and reported through onSuccess, or through onFail with the exception message if cloning throws.
 * Returns true for any associate message whatever the outcome, and false for every other type.
 */
package com.nd.module_im.im.presenter.forwardChecker;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 关联消息校验转发
 */
@Keep
@Service(value = IForwardChecker.class)
public class AssociateMessageChecker implements IForwardChecker {
    public AssociateMessageChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean check(@NonNull Context context, @NonNull ISDPMessage message, @NonNull ICheckResult coreResult) {
        if (message instanceof IAssociateMessage) {
            Log.d("IForwardChecker", "check: IAssociateMessage");
            try {
                coreResult.onSuccess(context, MessageFactory.cloneMessage(message));
            } catch (IMException e) {
                e.printStackTrace();
                coreResult.onFail(context, e.getMessage());
            }
            // True means this checker handled the message, even when it reported a failure.
            return true;
        }
        return false;
    }
}
