/*
 * Group-chat top-menu entry for files. It supplies a localized label, a file icon and the sort key
 * "file", and a click opens the group share screen for the group behind the conversation.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_File implements IChatTopMenu {
    public ChatTopMenu_GRP_File() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public
    @NonNull
    String getName(@NonNull Context context) {
                return context.getString(R.string.im_chat_top_menu_grp_file);
        
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_file;
    }

    @Override
    public
    @NonNull
    String getSortName() {
        return "file";
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull IConversation conversation) {
        // The chatter URI of a group conversation is read as the numeric group id; a non-numeric
        // value makes Long.parseLong throw NumberFormatException before any navigation.
        long gid=Long.parseLong(conversation.getChatterURI());
        GroupManager.getInstance().goToGroupShare(gid);
            }
}
