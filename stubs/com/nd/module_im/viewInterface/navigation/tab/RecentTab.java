/*
 * Stands in for the IM module's navigation tab RecentTab (com.nd.module_im.viewInterface.navigation.tab),
 * absent from the sources: the tab "recent" (number 1), which opens cmp://com.nd.social.im/chat_list.
 */
package com.nd.module_im.viewInterface.navigation.tab;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.navigation.NavItem;

public class RecentTab extends NavItem {
    public RecentTab() {
        super("recent", "1", R.string.im_chat_recent_contact_title, "cmp://com.nd.social.im/chat_list");
    }
}
