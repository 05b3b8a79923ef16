package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Text;

/**
 * A text message of a burn-after-reading chat: shown as any text message (the burn chat burns it once read).
 */
public class ChatItemViewBurn_Text extends ChatItemView_Text {
    public ChatItemViewBurn_Text(Context context, boolean isSend) {
        super(context, isSend);
    }
}
