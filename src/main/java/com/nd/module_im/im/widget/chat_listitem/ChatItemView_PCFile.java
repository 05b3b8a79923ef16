package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;

/**
 * A file sent from the user's PC client: shown as any file message.
 */
public class ChatItemView_PCFile extends ChatItemView_File {
    public ChatItemView_PCFile(Context context, boolean isSend) {
        super(context, isSend);
    }
}
