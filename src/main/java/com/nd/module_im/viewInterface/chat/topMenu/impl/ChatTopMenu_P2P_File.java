/*
 * One-to-one chat top-menu entry for files: a localized label, a file icon and the sort key
 * "file", with a click that opens the conversation's file list.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_P2P;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

public class ChatTopMenu_P2P_File implements IChatTopMenu {
    public ChatTopMenu_P2P_File() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_file);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_file;
    }

    @Override
    public String getSortName() {
        return "file";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // Only a P2P conversation opens the list, with its chatter URI parsed as a numeric id plus
        // the conversation id; any other conversation type makes the click do nothing.
        if (conversation instanceof IConversation_P2P) {
            ChatFileListActivity_P2P.start(context, Long.parseLong(conversation.getChatterURI()), conversation.getConversationId());
        }
    }
}
