/*
 * One entry of a message's long-press menu: its label, its icon resource, and the action run on
 * the message.
 */
package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IChatListLongClickMenu {
    String getLabel( Context context);

    void onClick( Context context, ISDPMessage message);

    int getIConResId();

}
