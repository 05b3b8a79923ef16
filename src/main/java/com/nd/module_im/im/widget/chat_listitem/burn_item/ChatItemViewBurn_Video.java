package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;

/**
 * A video message of a burn-after-reading chat: shown as any video message (the burn chat burns it once played).
 */
public class ChatItemViewBurn_Video extends ChatItemView_Video {
    public ChatItemViewBurn_Video(Context context, boolean isSend) {
        super(context, isSend);
    }
}
