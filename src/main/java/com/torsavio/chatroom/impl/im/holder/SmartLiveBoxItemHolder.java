/*
 * Wraps one item view for a RecyclerView list; it binds no data and keeps nothing beyond the view
 * it is given.
 */
package com.torsavio.chatroom.impl.im.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title: 宝箱按钮 </p>
 * <p>Description: 宝箱按钮 </p>
 *
 */
public class SmartLiveBoxItemHolder extends RecyclerView.ViewHolder {
    public SmartLiveBoxItemHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
