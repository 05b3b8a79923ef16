/*
 * Handles the chat_room_hall event by opening the room hall screen with the requested room type. A
 * null context does nothing, while a null parameter map still opens the hall with room type 0. The
 * method returns null whether or not it acts.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallBaseActivity;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 房间大厅接收跳转消息
 */
public class ChatRoomHallReceiver extends ReceiveEvent_Base {

    public ChatRoomHallReceiver() {
        super("com.nd.social.im/chat_room_hall", "com.nd.social.im/chat_room_hall", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context pContext, MapScriptable pMapScriptable) {
        if (pContext != null) {
            // 0 is the room type used when no parameter map is supplied.
            int roomType = 0;
            if (pMapScriptable != null) {
                roomType = CommonUtils.getIntFromMap(pMapScriptable, "roomType");
            }

            ChatroomHallBaseActivity.start(pContext, roomType);
        }
        return null;
    }
}
