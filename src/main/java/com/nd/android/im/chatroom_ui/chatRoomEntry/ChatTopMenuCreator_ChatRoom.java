/*
 * Builds the menus for the chat room's title bar.
 */
package com.nd.android.im.chatroom_ui.chatRoomEntry;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_ui.impl.ChatRoomNoticeTopMenu;
import com.nd.android.im.chatroom_ui.impl.ChatRoomSettingTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenuCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The title-bar menus of a chat room's chat page: the room's notice, then its settings.
 */
public class ChatTopMenuCreator_ChatRoom implements IChatTopMenuCreator {
    @NonNull
    @Override
    public List<IChatTopMenu> create() {
        // A new list is built on each call, and the order the menus are added is the order they
        // are returned in: notice first, then settings.
        List<IChatTopMenu> menus = new ArrayList<>();
        menus.add(new ChatRoomNoticeTopMenu());
        menus.add(new ChatRoomSettingTopMenu());
        return menus;
    }
}
