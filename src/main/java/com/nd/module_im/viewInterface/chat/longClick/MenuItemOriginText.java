/*
 * Long-press menu entry that switches a translated chat message back to its original text by
 * passing the message and a notifier to Translation.origin.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.chat_listitem.ITranslationNotifier;
import com.nd.module_im.translation.Translation;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 菜单项：查看原文
 *
 */
public class MenuItemOriginText implements IChatListLongClickMenu {
    public MenuItemOriginText() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_menu_item_origin);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // The context itself is the notifier that refreshes the item, so with any other kind of
        // context the click does nothing.
        if (context instanceof ITranslationNotifier) {
            Translation.origin(message, (ITranslationNotifier) context);
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_original_normal;
    }
}
