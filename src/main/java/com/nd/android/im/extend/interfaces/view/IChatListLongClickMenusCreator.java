/*
 * Builds the long-press menu entries for one message; since the message is passed in, the list can
 * differ per message.
 */
package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import java.util.List;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IChatListLongClickMenusCreator {
    List<IChatListLongClickMenu> createMenus( Context context, ISDPMessage message);

}
