package com.nd.android.im.chatroom_sdk.sdk.interfaces.api;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * The chat rooms of one type on the chat-room server. Each call asks the server when subscribed (on the
 * subscriber's thread) and keeps the rooms it answers in the manager's cache; a server error comes as the
 * observable's error (a DaoException with the server's code).
 */
public interface IChatRoomOperator {
    /** A page of the hall's list of this category. */
    Observable<List<IChatRoom>> getChatRoomList(ChatRoomCategory category, int offset, int limit);

    /** The rooms the signed-in user made. */
    Observable<List<IChatRoom>> getMyChatRoomList(int offset, int limit);

    /** The room as the server has it now. */
    Observable<IChatRoom> getChatRoom(String roomId);

    /** Makes a room (the signed-in user its owner) with its IM conversation. */
    Observable<IChatRoom> createChatRoom(String name, String description);

    /** Makes a room under a subject of getSubjects() (null: none). */
    Observable<IChatRoom> createChatRoom(String subjectId, String name, String description);

    /** The subjects new rooms are made under. */
    Observable<List<ChatRoomSubject>> getSubjects();

    /** Changes a room's name and description (null: unchanged); owner and administrators only. */
    Observable<IChatRoom> updateChatRoom(String roomId, String name, String description);

    /** Dismisses a room; its owner only. True when the server dismissed it. */
    Observable<Boolean> deleteChatRoom(String roomId);

    /**
     * The room's IM conversation, made on first use: its ConversationImpl_ChatRoom enters the room
     * (loginChatRoom) and sends the room's messages.
     */
    Observable<IConversation> getConversation(String roomId);

    /** A page of the room's notices, the newest first. */
    Observable<List<ChatRoomNotice>> getNoticeList(String roomId, int offset, int limit);

    /** Publishes a notice; owner and administrators only. */
    Observable<ChatRoomNotice> createNotice(String roomId, String content);
}
