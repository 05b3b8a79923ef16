/*
 * Wraps the chat room's core conversation for the UI by passing every room call straight to the
 * IMConversationImpl_ChatRoom held in mConversation, which keeps the login status and asks the IM
 * server. loginChatRoom starts entering, and the server's answer later comes in through the notice
 * processors, which set the status that the getters and the observable here read.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import rx.Observable;

/**
 * A chat room's conversation as the UI sees it (registered with ConversationTransfer for CHATROOM): entering
 * and leaving the room, and its login status, held by the core conversation.
 */
public class ConversationImpl_ChatRoom extends ConversationImpl<IMConversationImpl_ChatRoom>
        implements IConversation_ChatRoom {

    public ConversationImpl_ChatRoom(IIMConversation conversation) {
        // Any other kind of conversation passed in fails this cast with a ClassCastException.
        super((IMConversationImpl_ChatRoom) conversation);
        mExtManager = new ConversationExtManager(getConversationId());
    }

    @Override
    public void loginChatRoom() {
        mConversation.login();
    }

    @Override
    public void logoutChatRoom() {
        mConversation.logout();
    }

    @Override
    public boolean isLoginSuccess() {
        // Only SUCCESS counts as logged in; LOGINING and FAIL both give false.
        return mConversation.getLoginStatus() == ChatRoomLoginStatus.SUCCESS;
    }

    @Override
    public ChatRoomLoginStatus getLoginStatus() {
        return mConversation.getLoginStatus();
    }

    @Override
    public Observable<ChatRoomLoginStatus> getLoginChatRoomObservable() {
        // Emits the current status at once, then each change; a status set twice in a row is
        // emitted once.
        return mConversation.getLoginStatusObservable();
    }

    @Override
    public String getChatRoomId() {
        // The room id is the conversation's chatter URI.
        return getChatterURI();
    }
}
