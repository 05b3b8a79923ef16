package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;

/**
 * A picture message of a burn-after-reading chat: shown as any picture message (the burn chat burns it once seen).
 */
public class ChatItemViewBurn_Picture extends ChatItemView_Picture {
    public ChatItemViewBurn_Picture(Context context, boolean isSend) {
        super(context, isSend);
    }
}
