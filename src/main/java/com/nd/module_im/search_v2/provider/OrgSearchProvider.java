/*
 * Searches users in the organization tree through the UC org adapter and reports itself as remote.
 * When org search is unavailable, nothing is searched and an empty list is returned. Each user
 * found is matched again against the keyword locally, to choose the match type shown with it.
 */
package com.nd.module_im.search_v2.provider;

import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.search_v2.match.MatchUtils;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class OrgSearchProvider implements SearchProvider<UserResultItem> {
    public OrgSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<UserResultItem> search(String str, int start, int limit) throws Exception {
        List<UserResultItem> items = new ArrayList<>();
        boolean available = CompPage_OrgTree.isOrgSearchAvailable();
        if (available) {
            IOrgTreeAdapter adapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();

            // When the virtual org list is visible, whole-virtual-org search is on and the virtual
            // org is supported, the adapter's search scope is reset to org 0 with an empty name
            // before searching.
            if (IMComConfig.getVOrgListVisible() && CompPage_OrgTree.isSearchUserFromWholeVOrg() && CompPage_OrgTree.isSupportVOrg()) {
                adapter.setSearchOrg(0L, "");
            }
            // start and limit go to the adapter, so paging is done there.
            List<? extends IUser> search = adapter.search(str, start, limit);
            for (IUser user : search) {
                UserResultItem resultItem = UserResultItem.fromUser(user, MatchUtils.matchUser(str, user));
                items.add(resultItem);
            }
        }
        return items;
    }

    @Override
    public boolean isRemote() {
        return true;
    }
}
