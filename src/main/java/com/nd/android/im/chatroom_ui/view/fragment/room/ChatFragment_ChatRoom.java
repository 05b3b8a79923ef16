package com.nd.android.im.chatroom_ui.view.fragment.room;

import com.nd.android.im.chatroom_ui.presenter.room.ChatRoomChatPresenter;
import com.nd.module_im.im.fragment.CommonChatFragment;

/**
 * The chat page of a chat room (hosted by the IM chat screen, see ChatRoomLauncher): the room's
 * messages and input, the room's notice and settings in the top menu.
 */
public class ChatFragment_ChatRoom extends CommonChatFragment {

    public static final int CHAT_TYPE_CHAT_ROOM = 3;

    @Override
    public int getChatType() {
        return CHAT_TYPE_CHAT_ROOM;
    }

    @Override
    protected void initPresenter() {
        mChatPresenter = new ChatRoomChatPresenter();
        mChatPresenter.onViewAttached(this);
    }
}
