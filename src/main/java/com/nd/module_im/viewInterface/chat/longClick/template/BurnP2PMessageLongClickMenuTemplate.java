package com.nd.module_im.viewInterface.chat.longClick.template;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuBuilder;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Long-click menu of a burn-after-reading text in a one-to-one chat: it can only be recalled or
 * deleted (no copy, forward or collection of a text meant to disappear).
 */
public class BurnP2PMessageLongClickMenuTemplate extends DefaultMessageLongClickMenuTemplate {

    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage message) {
        if (message == null || ContentType.TEXT != getMessageType(message)) {
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete()
                .build();
    }
}
