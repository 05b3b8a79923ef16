package com.torsavio.chatroom.impl.im.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a row of the live chat.
 */
public class SmartLiveRewardItemHolder extends RecyclerView.ViewHolder {

    public SmartLiveRewardItemHolder(View itemView) {
        super(itemView);
    }
}
