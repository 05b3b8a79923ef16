/*
 * Group-chat top-menu entry for notices: a localized label, a notice icon and the sort key
 * "notice", with a click that opens the group's notice screen.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_Notice implements IChatTopMenu{
    public ChatTopMenu_GRP_Notice() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public
    @NonNull
    String getName(@NonNull Context context) {
                return context.getString(R.string.im_chat_top_menu_grp_notice);
        
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_notice;
    }

    @Override
    public
    @NonNull
    String getSortName() {
        return "notice";
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull IConversation conversation) {
        // The chatter URI is parsed as the numeric group id; a non-numeric URI throws
        // NumberFormatException and no screen opens.
        long gid = Long.parseLong(conversation.getChatterURI());
        GroupShowNoticeActivity.start(context, gid);
    }
}
