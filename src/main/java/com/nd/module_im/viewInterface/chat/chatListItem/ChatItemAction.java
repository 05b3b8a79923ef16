/*
 * Callback interface carrying one cancel notification for a chat list item.
 */
package com.nd.module_im.viewInterface.chat.chatListItem;

public interface ChatItemAction {

    void onCancel();
}
