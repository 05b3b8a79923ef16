package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * ICRComponent's event handleChatHall: opens the hall of the event's roomType, as the IM component's
 * ChatRoomHallReceiver does.
 */
public class HandleChatHallEvent {

    public MapScriptable handle(Context context, MapScriptable data) {
        return new ChatRoomHallReceiver().onRecieveEvent(context, data);
    }
}
