/*
 * Stands in for the IM module's navigation tab CloudTab (com.nd.module_im.viewInterface.navigation.tab),
 * absent from the sources: the tab "cloud" (number 5), which opens cmp://com.nd.social.im/contact.
 */
package com.nd.module_im.viewInterface.navigation.tab;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.navigation.NavItem;

public class CloudTab extends NavItem {
    public CloudTab() {
        super("cloud", "5", R.string.im_chat_nav_contact, "cmp://com.nd.social.im/contact");
    }
}
