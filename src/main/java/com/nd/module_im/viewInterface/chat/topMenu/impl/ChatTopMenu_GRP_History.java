/*
 * Group-chat top-menu entry for message history. It supplies a localized label, a history icon and
 * the sort key "history", and a click opens the chat history screen for the conversation.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.topmenu.IChatTopMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_History implements IChatTopMenu {
    public ChatTopMenu_GRP_History() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public
    @NonNull
    String getName(@NonNull Context context) {
                return context.getString(R.string.im_chat_top_menu_grp_history);
        
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_history;
    }

    @Override
    public
    @NonNull
    String getSortName() {
        return "history";
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull IConversation conversation) {
        // The context is turned into an Activity first. The chatter URI and the local conversation
        // id are passed, where the P2P entry passes the server conversation id instead, and the
        // last argument is null.
        ChatHistoryMsgActivity.start(StyleUtils.contextThemeWrapperToActivity(context), conversation.getChatterURI(),conversation.getConversationId(), null);
    }
}
