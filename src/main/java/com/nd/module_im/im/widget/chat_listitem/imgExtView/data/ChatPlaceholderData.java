package com.nd.module_im.im.widget.chat_listitem.imgExtView.data;

import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.ChatLoadingMore;

/**
 * The page at an end of the chat's picture gallery while earlier or later pictures are loaded: the loading-more page
 * under the name the gallery of the chat uses.
 */
public class ChatPlaceholderData extends ChatLoadingMore {
}
