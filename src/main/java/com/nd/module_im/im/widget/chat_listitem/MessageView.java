package com.nd.module_im.im.widget.chat_listitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of one row of the chat's message list (a chat item view, or the list's header). A chat item view,
 * made without layout params, gets the row's full width (its layout puts a sent message at the right edge).
 */
public class MessageView extends RecyclerView.ViewHolder {
    public MessageView(View itemView) {
        super(itemView);
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }
}
