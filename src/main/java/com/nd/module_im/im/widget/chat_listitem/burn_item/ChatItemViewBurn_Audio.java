package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;

/**
 * A voice message of a burn-after-reading chat: shown and played as any voice message; the
 * message itself is burned by the burn chat once it has been played.
 */
public class ChatItemViewBurn_Audio extends ChatItemView_Audio {
    public ChatItemViewBurn_Audio(Context context, boolean isSend) {
        super(context, isSend);
    }
}
