package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * ICRComponent's event handleGoChatRoom: enters the event's room (roomId, convId, roomType), as the IM component's
 * ChatRoomReceiver does.
 */
public class HandleGoChatRoomEvent {

    public MapScriptable handle(Context context, MapScriptable data) {
        return new ChatRoomReceiver().onRecieveEvent(context, data);
    }
}
