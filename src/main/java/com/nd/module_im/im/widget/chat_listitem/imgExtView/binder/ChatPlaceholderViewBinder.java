package com.nd.module_im.im.widget.chat_listitem.imgExtView.binder;

/**
 * Binder of the ChatPlaceholderData page: the loading-more page (layout im_chat_layout_bigpic_loadingmore) under the
 * name the gallery of the chat registers.
 */
public class ChatPlaceholderViewBinder extends ChatLoadingMoreViewBinder {
}
