/*
 * The footer row that MemberListAdapter shows while more members are loading; it adds nothing to
 * the base holder, so its recycle does nothing.
 */
package com.nd.android.im.chatroom_ui.view.member;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class LoadingMoreViewHolder extends MemberViewHolder {

    public LoadingMoreViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
