/*
 * An entry of a chat's top menu: name, icon, sort name, and the action run for a conversation.
 */
package com.nd.android.im.extend.interfaces.view.topmenu;

import android.content.Context;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface IChatTopMenu {
    String getName( Context context);

    int getICon();

    String getSortName();

    void onClick( Context context, IConversation conversation);

}
