/*
 * Top-bar notice entry for a chat-room conversation: it supplies a label, icon and sort key, and
 * on click opens the room notice screen. The click looks the room up in the anonymous room
 * manager's cache by the conversation's chatter URI and grants admin mode to admins and owners. It
 * then passes the URI on as a numeric room id. Nothing opens when the room is not cached or the
 * URI is not a number.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomNoticeActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatRoomNoticeTopMenu implements IChatTopMenu {
    public ChatRoomNoticeTopMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context pContext) {
        return pContext.getString(R.string.im_chat_top_menu_grp_notice);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_notice;
    }

    @Override
    public String getSortName() {
        return "notice";
    }

    @Override
    public void onClick(Context pContext, IConversation pConv) {
        String chatterUri = pConv.getChatterURI();
        // This is a cache-only lookup, so a room that has not been loaded yet yields null and the
        // click is ignored.
        IChatRoom room = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getCache().getChatRoomFromCache(chatterUri);
        if (room != null) {
            ChatRoomMemberRole role = room.getRole();
            // Administrators and the owner open the notice screen with isAdmin true; any other
            // role, including null, gets false.
            boolean isAdmin = role == ChatRoomMemberRole.ADMIN || role == ChatRoomMemberRole.OWNER;
            Long longChatterId;
            try {
                // The chatter URI must be a decimal room id: "10086" opens room 10086, while a
                // non-numeric URI lands in the catch and only prints the stack trace.
                longChatterId = Long.parseLong(chatterUri);
                RoomNoticeActivity.start(pContext, longChatterId, isAdmin);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
