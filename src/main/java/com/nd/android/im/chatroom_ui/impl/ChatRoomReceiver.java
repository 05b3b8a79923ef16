/*
 * Handles the chat_room event by launching a chat room from three map values: room type, room id
 * and conversation id. It acts only when both the context and the map are present, and it always
 * returns null. The values are passed straight to ChatRoomLauncher.start.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomLauncher;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ChatRoomReceiver extends ReceiveEvent_Base {

    public ChatRoomReceiver() {
        super("com.nd.social.im/chat_room", "com.nd.social.im/chat_room", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context pContext, MapScriptable pMapScriptable) {
        if (pContext != null && pMapScriptable != null) {
            int roomType = CommonUtils.getIntFromMap(pMapScriptable, "roomType");
            String roomId = CommonUtils.getStringFromMap(pMapScriptable, "roomId");
            String convId = CommonUtils.getStringFromMap(pMapScriptable, "convId");

            // The argument order is conversation id, then room id, then room type.
            ChatRoomLauncher.start(pContext, convId, roomId, roomType);
        }
        return null;
    }
}
