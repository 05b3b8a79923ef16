/*
 * Debug long-press menu action that opens BoxViewDebugActivity with the message's raw content. It
 * implements IChatListLongClickMenu directly instead of extending MenuItemQuitUserCheck. Its label
 * is a fixed string, and it reuses the share icon.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.debug.BoxViewDebugActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemDebugBox implements IChatListLongClickMenu {
    public MenuItemDebugBox() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return "调试Box";
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // message must not be null here; its raw message is handed straight to the debug screen.
        BoxViewDebugActivity.start(context, message.getRawMessage());
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_share;
    }
}
