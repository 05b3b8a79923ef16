/*
 * Stands in for the IM module's navigation tab FriendTab (com.nd.module_im.viewInterface.navigation.tab),
 * absent from the sources: the tab "friend" (number 2), which opens cmp://com.nd.social.im/friend_list.
 */
package com.nd.module_im.viewInterface.navigation.tab;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.navigation.NavItem;

public class FriendTab extends NavItem {
    public FriendTab() {
        super("friend", "2", R.string.im_chat_menu_friend, "cmp://com.nd.social.im/friend_list");
    }
}
