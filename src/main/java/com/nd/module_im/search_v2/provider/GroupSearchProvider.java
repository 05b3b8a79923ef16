/*
 * Searches the user's groups in the local database for a keyword and wraps each hit in a
 * GroupResultItem. Every item is marked MatchType.START, whatever part of the group matched. The
 * caller's start and limit are replaced by a fetch from 0 up to Integer.MAX_VALUE.
 */
package com.nd.module_im.search_v2.provider;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

public class GroupSearchProvider implements SearchProvider<GroupResultItem> {
    public GroupSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<GroupResultItem> search(String str, int start, int limit) throws ResourceException, DbException {
        List<GroupResultItem> groupResultItems = new ArrayList<>();
        List<Group> groups = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.AllTagGroupSearchFromDatabase, str, 0, Integer.MAX_VALUE);
        for (Group group : groups) {
            // The numeric gid becomes a string id, and the conversation id and group name are
            // carried along.
            GroupResultItem groupResultItem = GroupResultItem.newInstance(String.valueOf(group.getGid()), group.getConvid(), group.getGroupName(), MatchType.START);
            groupResultItems.add(groupResultItem);
        }
        return groupResultItems;
    }

    @Override
    public boolean isRemote() {
        return false;
    }
}
