package com.nd.module_im.im.widget.chat_listitem;

import com.nd.android.im.extend.interfaces.view.IChatListItemView;
import com.nd.module_im.im.widget.chat_listitem.gallery.ChatPictureItem;

/**
 * A chat row the gallery opens at (a picture or a video): its conversation and message are its message's.
 */
interface ChatPictureItemView extends IChatListItemView, ChatPictureItem {
    @Override
    default String getConversationId() {
        return getData().getConversationId();
    }

    @Override
    default String getLocalMsgId() {
        return getData().getLocalMsgID();
    }
}
