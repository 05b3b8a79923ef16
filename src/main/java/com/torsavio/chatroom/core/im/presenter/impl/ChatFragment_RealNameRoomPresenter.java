package com.torsavio.chatroom.core.im.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.torsavio.chatroom.core.im.presenter.IChatFragment_ChatRoomPresenter;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * The chat presenter of a live room's chat room, the room of the given type entered as the given
 * message entity.
 */
public class ChatFragment_RealNameRoomPresenter extends ChatFragment_ChatRoomPresenter {

    public ChatFragment_RealNameRoomPresenter(IChatFragment_ChatRoomPresenter.IView viewCallback, ChatRoomType chatRoomType, MessageEntity entity) {
        super(viewCallback, chatRoomType, entity);
    }
}
