/*
 * Stands in for the IM module's navigation tab ContactTab (com.nd.module_im.viewInterface.navigation.tab),
 * absent from the sources: the tab "group" (number 3), which opens cmp://com.nd.social.im/group_list.
 */
package com.nd.module_im.viewInterface.navigation.tab;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.navigation.NavItem;

public class ContactTab extends NavItem {
    public ContactTab() {
        super("group", "3", R.string.im_chat_menu_group, "cmp://com.nd.social.im/group_list");
    }
}
