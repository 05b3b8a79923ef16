package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * ICRComponent's page chat_room_hall: the hall, as the IM component's page of that name opens it.
 */
public class ChatRoomHallPageHandler {

    public void go(Context context, PageUri pageUri) {
        new ChatRoomMenuCompPage().goPage(context, pageUri);
    }
}
