/*
 * Makes message views for messages that isSupportMessage accepts, in a sender or receiver variant
 * chosen by isSender.
 */
package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import android.view.View;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IMessageViewCreator {
    boolean isSupportMessage(ISDPMessage message);

    String getSupportContentType();

    View createView(Context context, boolean isSender);

}
