/*
 * Top-bar setting entry for a chat-room conversation, giving its label, icon and sort key. A click
 * opens the room detail screen for the conversation's chatter URI and conversation id.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.room.RoomDetailActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 聊天室设置项
 */
public class ChatRoomSettingTopMenu implements IChatTopMenu {
    public ChatRoomSettingTopMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context pContext) {
        return pContext.getString(R.string.im_chat_top_menu_grp_setting);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(Context pContext, IConversation pConv) {
        // The click's context may be a theme wrapper, so StyleUtils unwraps it to the Activity
        // passed to RoomDetailActivity.start. The chatter URI goes in as the room identifier and
        // the conversation id second.
        RoomDetailActivity.start(StyleUtils.contextThemeWrapperToActivity(pContext), pConv.getChatterURI(),
                pConv.getConversationId());
    }
}
