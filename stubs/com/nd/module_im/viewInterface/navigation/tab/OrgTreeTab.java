/*
 * Stands in for the IM module's navigation tab OrgTreeTab (com.nd.module_im.viewInterface.navigation.tab),
 * absent from the sources: the tab "org" (number 4), which opens cmp://com.nd.social.im/org_tree.
 */
package com.nd.module_im.viewInterface.navigation.tab;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.navigation.NavItem;

public class OrgTreeTab extends NavItem {
    public OrgTreeTab() {
        super("org", "4", R.string.im_chat_nav_org, "cmp://com.nd.social.im/org_tree");
    }
}
