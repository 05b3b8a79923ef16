/*
 * One-to-one chat top-menu entry for pictures: a localized label, a picture icon and the sort key
 * "picture", with a click that opens the conversation's image list.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.chatImage.ChatImageListUtil;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_P2P_Picture implements IChatTopMenu {
    public ChatTopMenu_P2P_Picture() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_picture);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_picture;
    }

    @Override
    public String getSortName() {
        return "picture";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // The image list is keyed by the conversation id alone and takes the plain context, not a
        // converted Activity.
        ChatImageListUtil.startChatImageListDefault(context, conversation.getConversationId(), 0);
    }
}
