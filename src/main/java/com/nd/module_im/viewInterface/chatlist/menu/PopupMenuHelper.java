/*
 * Copies a row's menu items into a list of the conversation list's own menu type and hands that
 * list to the conversation list's long-click menu to show.
 */
package com.nd.module_im.viewInterface.chatlist.menu;

import android.content.Context;

import com.nd.module_im.viewInterface.recentConversation.longClick.IRecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationLongClickMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the long-click menu of a row (the conversation list's long-click menu).
 */
public final class PopupMenuHelper {
    private PopupMenuHelper() {
    }

    public static void show(Context context, List<? extends LongClickMenuItem> items) {
        // A new list is built because a list of a subtype cannot be passed where a list of the
        // wider menu type is expected.
        List<IRecentConversationLongClickMenu> menus = new ArrayList<IRecentConversationLongClickMenu>();
        // A null items list is passed on as an empty menu.
        if (items != null) {
            menus.addAll(items);
        }
        RecentConversationLongClickMenu.show(context, menus);
    }
}
