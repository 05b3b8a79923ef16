/*
 * Serves the hall page of the app factory. goPage starts the hall screen for the address's
 * roomType. getPage instead returns a PageWrapper naming that screen's class without starting it.
 * Both read the room type through getRoomType.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallBaseActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;

/**
 * The chat room hall page of the IM component, the entry of a menu: cmp://com.nd.social.im/chat_room_hall
 * (parameter roomType, the kind of rooms; anonymous rooms without it).
 */
public class ChatRoomMenuCompPage extends com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base {

    public ChatRoomMenuCompPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "chat_room_hall";
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Without a context nothing is started.
        if (context != null) {
            ChatroomHallBaseActivity.start(context, getRoomType(pageUri));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(ChatroomHallBaseActivity.getHallActivity(getRoomType(pageUri)).getName());
    }

    private static int getRoomType(PageUri pageUri) {
        Map<String, String> params = pageUri == null ? null : pageUri.getParam();
        // A missing address or parameter map gives room type 0; otherwise the roomType parameter
        // is parsed by StringUtils.getInt.
        return params == null ? 0 : StringUtils.getInt(params.get("roomType"));
    }
}
