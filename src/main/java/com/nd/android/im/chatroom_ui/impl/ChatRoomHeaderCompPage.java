/*
 * Opens a chat room from an app factory page address. It reads the roomId, convId and roomType
 * parameters and hands them to ChatRoomLauncher.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomLauncher;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;

/**
 * Enters a chat room (the room's page, headed by its name): cmp://com.nd.social.im/chat_room?roomId=..&convId=..&roomType=..
 * A page without a room id opens nothing.
 */
public class ChatRoomHeaderCompPage extends CompPage_Base {

    public ChatRoomHeaderCompPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "chat_room";
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Map<String, String> params = pageUri == null ? null : pageUri.getParam();
        // A null context, a missing address or parameter map, or an empty roomId only logs a
        // warning. A missing convId is passed on as null.
        if (context == null || params == null || TextUtils.isEmpty(params.get("roomId"))) {
            Logger.w("chat_room", "roomId is empty");
            return;
        }
        // roomType is the numeric room kind, parsed from its text by StringUtils.getInt.
        ChatRoomLauncher.start(context, params.get("convId"), params.get("roomId"),
                StringUtils.getInt(params.get("roomType")));
    }
}
