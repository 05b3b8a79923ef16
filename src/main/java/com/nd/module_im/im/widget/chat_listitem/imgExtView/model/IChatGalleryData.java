package com.nd.module_im.im.widget.chat_listitem.imgExtView.model;

/**
 * A gallery page's data that comes from a chat message: the local id of that message (to close the page when the
 * message is recalled, and to find its item in the chat).
 */
public interface IChatGalleryData {
    String getLocalMsgId();
}
