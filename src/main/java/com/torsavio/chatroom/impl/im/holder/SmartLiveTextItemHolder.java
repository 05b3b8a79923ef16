package com.torsavio.chatroom.impl.im.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a row of the live chat.
 */
public class SmartLiveTextItemHolder extends RecyclerView.ViewHolder {

    public SmartLiveTextItemHolder(View itemView) {
        super(itemView);
    }
}
