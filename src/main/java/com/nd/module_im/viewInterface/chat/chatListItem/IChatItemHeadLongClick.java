package com.nd.module_im.viewInterface.chat.chatListItem;

/**
 * A long click on the avatar of a chat message's sender (the bottom bar then mentions him).
 */
public interface IChatItemHeadLongClick {
    void onChatItemHeadLongClick(String uid);
}
