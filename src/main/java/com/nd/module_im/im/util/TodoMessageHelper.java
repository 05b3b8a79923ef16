package com.nd.module_im.im.util;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Turns a chat message into a to-do item; the work is {@link Message2TodoManager}'s.
 */
public enum TodoMessageHelper {
    INSTANCE;

    public void picMessage2Todo(Context context, IPictureMessage message) {
        Message2TodoManager.INSTANCE.picMessage2Todo(context, message);
    }

    public void message2Todo(Context context, ISDPMessage message) {
        Message2TodoManager.INSTANCE.message2Todo(context, message);
    }
}
