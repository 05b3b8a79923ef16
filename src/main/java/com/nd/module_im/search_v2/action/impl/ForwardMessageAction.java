/*
 * Holds one message and, when executed, opens contact selection in forward mode for that message.
 */
package com.nd.module_im.search_v2.action.impl;

import android.content.Context;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.search_v2.action.ContextAction;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ForwardMessageAction implements ContextAction {

    private ISDPMessage message;

    public ForwardMessageAction(ISDPMessage message) {
        this.message = message;
    }

    @Override
    public void execute(Context context) {
        // The held message is passed on as it is, with no null check, and the literal 2 is passed
        // unchanged as the last argument.
        SelectContactManager.startSelectContactActivityByForward(context, message, 2);
    }

}
