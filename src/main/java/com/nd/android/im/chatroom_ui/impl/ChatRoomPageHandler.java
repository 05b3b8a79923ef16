package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * ICRComponent's page chat_room: enters the room, as the IM component's page of that name does.
 */
public class ChatRoomPageHandler {

    public void go(Context context, PageUri pageUri) {
        new ChatRoomHeaderCompPage().goPage(context, pageUri);
    }
}
