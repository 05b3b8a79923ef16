/*
 * Receives a chat item head long press, its group flag and a multi-check proxy.
 */
package com.nd.module_im.viewInterface.chat.chatListItem;

public interface ChatItemHeadLongClickCallback {
    void onChatItemHeadLongClick(boolean isGroup, MultiCheckCallback multiCheckCallbackProxy);
}
