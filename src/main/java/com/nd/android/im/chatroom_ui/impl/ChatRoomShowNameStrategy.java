package com.nd.android.im.chatroom_ui.impl;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.IShowNameStrategy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * In a chat room every message of another member shows its sender's name (members are strangers,
 * often anonymous); the user's own messages show none.
 */
public class ChatRoomShowNameStrategy implements IShowNameStrategy {

    public ChatRoomShowNameStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isShowName(ISDPMessage message) {
        return message != null && !message.isFromSelf();
    }
}
