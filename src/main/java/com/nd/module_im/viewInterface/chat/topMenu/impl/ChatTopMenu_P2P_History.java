/*
 * One-to-one chat top-menu entry for message history: a localized label, a history icon and the
 * sort key "history", with a click that opens the chat history screen.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.app.Activity;
import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

public class ChatTopMenu_P2P_History implements IChatTopMenu {
    public ChatTopMenu_P2P_History() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_history);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_history;
    }

    @Override
    public String getSortName() {
        return "history";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // The Activity is resolved before the type check, so both the history screen and the toast
        // use it.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (conversation instanceof IConversation_P2P) {
            // History is keyed by the server-side conversation id rather than the local one, and
            // only the P2P interface exposes that id.
            String serverConversationId = ((IConversation_P2P) conversation).getServerConversationId();
            ChatHistoryMsgActivity.start(activity, conversation.getChatterURI(), serverConversationId, null);
        } else {
            // Any non-P2P conversation gets a toast instead of a screen.
            ToastUtils.display(activity, "not a p2p conversation");
        }
    }
}
