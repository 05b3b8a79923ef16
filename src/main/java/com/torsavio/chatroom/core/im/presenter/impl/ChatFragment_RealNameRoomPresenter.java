package com.torsavio.chatroom.core.im.presenter.impl;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.torsavio.chatroom.core.im.presenter.IChatFragment_ChatRoomPresenter;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.functions.Action1;

/**
 * The chat presenter of a live room's chat room, the room of the given type entered as the given
 * message entity.
 */
public class ChatFragment_RealNameRoomPresenter extends ChatFragment_ChatRoomPresenter {
    private final ChatRoomType mRoomType;

    public ChatFragment_RealNameRoomPresenter(IChatFragment_ChatRoomPresenter.IView viewCallback, ChatRoomType chatRoomType, MessageEntity entity) {
        super(viewCallback, chatRoomType, entity);
        mRoomType = chatRoomType;
    }

    /**
     * On a first entry the fragment knows only the room (its contact id): the room's IM conversation is
     * the one the chat-room server gives for it (the room is kept in the chat-room cache on the way).
     */
    @Override
    public void initConversation(String conversationId) {
        if (!TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(mContactId)) {
            super.initConversation(conversationId);
            return;
        }
        ChatRoomManagerFactory.INSTANCE.getChatRoomManager(mRoomType).getChatRoomOperator().getChatRoom(mContactId)
                .compose(RxJavaUtils.<IChatRoom>applyDefaultSchedulers())
                .subscribe(new Action1<IChatRoom>() {
                    @Override
                    public void call(IChatRoom room) {
                        ChatFragment_RealNameRoomPresenter.super.initConversation(room.getConversationId());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ChatFragment_RealNameRoomPresenter.super.initConversation(null);
                    }
                });
    }
}
