package com.nd.module_im.im.widget.chat_listitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of one row of the chat's message list (a chat item view, or the list's header).
 */
public class MessageView extends RecyclerView.ViewHolder {
    public MessageView(View itemView) {
        super(itemView);
    }
}
