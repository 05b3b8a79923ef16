package com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * A chat room's IM conversation: the user enters it (the IM server then delivers the room's messages to the
 * user and takes the user's) and leaves it.
 */
public interface IConversation_ChatRoom extends IConversation {
    /** Asks the IM server to let the user into the room; the answer comes through the login observable. */
    void loginChatRoom();

    void logoutChatRoom();

    boolean isLoginSuccess();

    ChatRoomLoginStatus getLoginStatus();

    /** The user's login status in the room: the current one at once, then each change. */
    Observable<ChatRoomLoginStatus> getLoginChatRoomObservable();

    /** The room of the conversation (its chatter). */
    String getChatRoomId();
}
