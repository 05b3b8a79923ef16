package com.nd.android.im.chatroom_ui.presenter.room;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomDetailActivity;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.im.presenter.impl.CommonChatFragmentPresenter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The chat of a chat room: the room's IM conversation (by its id, else the room's conversation by
 * room id), entered while the chat is open; the chat room's top menus, no bottom functions.
 */
public class ChatRoomChatPresenter extends CommonChatFragmentPresenter {

    public ChatRoomChatPresenter() {
        super(ChatRoomTopMenuCreator.class, null);
    }

    @Override
    public void initConversation(String conversationId) {
        mConversation = TextUtils.isEmpty(conversationId) ? null : _IMManager.instance.getConversation(conversationId);
        if (mConversation == null && !TextUtils.isEmpty(mContactId)) {
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.CHATROOM);
        }
        // The user enters the room while its chat is open.
        if (mConversation instanceof IConversation_ChatRoom) {
            ((IConversation_ChatRoom) mConversation).loginChatRoom();
        }
        afterInitConversation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConversation instanceof IConversation_ChatRoom) {
            ((IConversation_ChatRoom) mConversation).logoutChatRoom();
        }
    }

    /** The chat's title is the room's name: from the real-name rooms' cache when the room is one of them. */
    @Override
    public ContactCacheType getContactCacheType() {
        boolean realName = !TextUtils.isEmpty(mContactId) && ChatRoomManagerFactory.INSTANCE
                .getChatRoomManager(ChatRoomType.REAL_NAME).getCache().getChatRoomFromCache(mContactId) != null;
        return realName ? ContactCacheType.CHATROOM_REAL_NAME : ContactCacheType.CHATROOM_ANONYMOUS;
    }

    /** The room's details are its settings page. */
    @Override
    public void gotoDetail() {
        RoomDetailActivity.start(mView.getHostActivity(), mContactId,
                mConversation == null ? null : mConversation.getConversationId());
    }

    /** Older messages load when the list is pulled down. */
    @Override
    public boolean isSupportLift() {
        return true;
    }
}
