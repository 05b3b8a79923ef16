package com.nd.module_im.im.widget.chat_listitem.imgExtView.data;

/**
 * Implemented by every chat gallery data type here, giving each item its message's local id.
 */
public interface ChatItemData extends ChatGalleryData {
    /**
     * Get message Id
     * @return id
     */
    String getLocalMsgId();
}
