package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * ICRComponent's event handleDismissChat: dismisses the event's room (roomId, roomType), as the IM component's
 * DismissChatRoomReceiver does.
 */
public class HandleDismissChatEvent {

    public MapScriptable handle(Context context, MapScriptable data) {
        return new DismissChatRoomReceiver().onRecieveEvent(context, data);
    }
}
