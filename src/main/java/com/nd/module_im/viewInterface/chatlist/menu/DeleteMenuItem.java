package com.nd.module_im.viewInterface.chatlist.menu;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_Del;

/**
 * "Delete" of a row: the row's own delete (for a folded row, all the conversations folded in it).
 */
public class DeleteMenuItem implements LongClickMenuItem {
    private final RecentConversationMenu_Del mDelete;

    public DeleteMenuItem(IRecentConversation conversation) {
        mDelete = new RecentConversationMenu_Del(conversation);
    }

    @Override
    public String getLabel(Context context) {
        return mDelete.getLabel(context);
    }

    @Override
    public void onClick(View view) {
        mDelete.onClick(view);
    }
}
