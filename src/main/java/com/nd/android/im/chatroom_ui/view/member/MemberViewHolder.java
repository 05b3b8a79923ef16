/*
 * The base holder for member list rows. MemberListAdapter calls recycle() when the RecyclerView
 * recycles a row, and subclasses override it to stop pending work.
 */
package com.nd.android.im.chatroom_ui.view.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class MemberViewHolder extends RecyclerView.ViewHolder {

    public MemberViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void recycle() {
        // to subclasses
    }
}
