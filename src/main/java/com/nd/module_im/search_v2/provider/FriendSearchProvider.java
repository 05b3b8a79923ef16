/*
 * Finds the current user's friends whose friend record or user profile matches a keyword, and
 * returns them as sorted user result items. search loads the friend list and hands it to
 * filterFriends. filterFriends first resolves a profile for each friend, from the contact cache
 * where present and otherwise through one direct fetch for all misses. It then matches each
 * friend, falling back to the profile, and keeps only matches that have a profile, optionally
 * tagged with an organization name.
 */
package com.nd.module_im.search_v2.provider;

import android.support.annotation.NonNull;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.match.MatchUtils;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import com.nd.im.friend.sdk.friend.Friend;

public class FriendSearchProvider implements SearchProvider<UserResultItem> {

    public FriendSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<UserResultItem> search(final String keyword, final int start, final int limit) {
        // start and limit are not passed on; a null list from the SDK gives a null result rather
        // than an empty one.
        List<Friend> items = _IMManager.instance.getMyFriends().getFriendListByPage(-1L, 0, -1).getList();
        return items != null ? filterFriends(keyword, items) : null;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @NonNull
    public List<UserResultItem> filterFriends(String keyword, List<Friend> items) {
        // The keyword is lower-cased before any matching, so a null keyword throws here.
        keyword = keyword.toLowerCase();
        List<UserResultItem> list = new ArrayList<>();
        Map<String, IUser> existPairs = new HashMap<>();
        List<String> needUpdate = new ArrayList<>();
        for (Friend friend : items) {
            String userId = friend.getUserId();
            // Friends are split into those whose profile is already cached and the ids that still
            // need a lookup.
            IUser user = (IUser) ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER).getFromCache(userId);
            if (user != null) {
                existPairs.put(userId, user);
            } else {
                needUpdate.add(userId);
            }
        }

        try {
            // One batch fetch covers all uncached ids; a failure is only logged, so those friends
            // have no profile and are dropped below.
            List cacheValues = ContactCacheManagerProxy.getInstance().getContactsDirect(ContactCacheType.USER, needUpdate.toArray(new String[0]));
            if (cacheValues != null) {
                for (CacheValue cacheValue : (List<CacheValue>) cacheValues) {
                    IUser user = (IUser) cacheValue.second;
                    existPairs.put(user.getUid()+"", user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Friend friend : items) {
            long nId;
            try{
                // A friend whose id is not a number is logged and skipped; for example "007"
                // parses to 7, and the profile is then looked up under "7".
                nId = Long.valueOf(friend.getUserId());
            }catch (Exception e){
                e.printStackTrace();
                continue;
            }
            MatchType type = MatchUtils.matchFriend(keyword, friend);
            IUser user = existPairs.get(nId + "");
            // The friend record is matched first, and the profile is tried only when that gives
            // NO_MATCH.
            if (type == MatchType.NO_MATCH) {
                type = MatchUtils.matchUser(keyword, user);
            }
            if (type != MatchType.NO_MATCH && user != null) {
                String orgName = "";
                try{
                    // The org name is filled only when isVOrgAvailable and
                    // isSearchUserFromWholeVOrg both hold; any exception leaves it empty.
                    if (user != null && (OrgTreeAdapterManager.getInstances().getUcOrgAdapter().isVOrgAvailable() && CompPage_OrgTree.isSearchUserFromWholeVOrg())) {
                        long orgId = MapHelper.getLongValueByKey(user.getExInfo(), "org_id", 0L);
                        orgName = MapHelper.getStringValueByKey(OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getOrganization(orgId).getExInfo(), "org_full_name", "");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                UserResultItem resultItem = UserResultItem.fromUser(user, type);
                resultItem.appendOrgName(orgName);
                list.add(resultItem);
            }
        }
        // Sorted by UserResultItem's natural order.
        Collections.sort(list);
        return list;
    }
}
