/*
 * Finds one-to-one person conversations whose friend or user record matches the keyword, and
 * returns them as sorted UserResultItem entries. Agent and non-P2P conversations are skipped, and
 * an empty keyword lists every remaining conversation without any lookup. Otherwise the friend and
 * user caches are read, the friend match is tried before the user match, and the onlyFirstMatch
 * flag adds organisation details to each item.
 */
package com.nd.module_im.search_v2.matcher;

import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.INodeItem;
import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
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
import java.util.List;

import com.nd.im.friend.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PersonMatcher implements Matcher2<UserResultItem> {

    public PersonMatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<UserResultItem> search(List<IConversation> conversations, String keyword, boolean onlyFirstMatch) {
        List<UserResultItem> resultList = new ArrayList<>();
        if (conversations == null || conversations.size() <= 0) {
            return resultList;
        }
        for (IConversation conversation : conversations) {
            MessageEntity messageEntity = conversation.getChatterEntity();
            if (ConversationSearcher.isAgent(messageEntity)) {
                continue;
            }
            // a group's conversation is no person's, whatever its chatter uri looks like
            if (messageEntity != MessageEntity.PERSON || conversation.getEntityGroupTypeValue() != EntityGroupType.P2P.getValue()) {
                continue;
            }

            // An empty or null keyword skips the lookups: the item carries only the chatter URI
            // and MatchType.COMPLETELY, with no conversation id or names.
            if (TextUtils.isEmpty(keyword)) {
                // all
                resultList.add(new UserResultItem.Builder2(conversation.getChatterURI()).setMatchTypes(MatchType.COMPLETELY).build());
                continue;
            }

            Friend friend = null;
            try {
                // A cache lookup that throws leaves friend or user null, and that null is passed
                // on to the MatchUtils calls below.
                friend = (Friend) ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.FRIEND).getFromCache(conversation.getChatterURI());
            } catch (Exception e) {
                e.printStackTrace();
            }
            IUser user = null;
            try {
                user = (IUser) ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER).getFromCache(conversation.getChatterURI());
            } catch (Exception e) {
                e.printStackTrace();
            }

            MatchType matchType = MatchUtils.matchFriend(keyword, friend);
            // The user record is tried only when the friend record gave NO_MATCH, so a friend
            // match keeps the friend's match type.
            if (matchType == MatchType.NO_MATCH) {
                matchType = MatchUtils.matchUser(keyword, user);
            }

            IOrgTreeAdapter orgAdapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();

            // A match with no cached user is dropped, because the display name and organisation
            // details all come from the user.
            if ((matchType != MatchType.NO_MATCH) && user != null) {
                String displayName = orgAdapter.getDisplayName(user);
                UserResultItem userItem = buildUserItem(conversation, user, onlyFirstMatch, matchType);
                userItem.appendNickname(displayName);

                if (onlyFirstMatch) {
                    // Only the first org node is used; a null or empty node list gives a null node
                    // name.
                    String nodeName = user.getNodeItems() == null || user.getNodeItems().isEmpty() ? null : user.getNodeItems().get(0).getNodeName();
                    String orgCode = user.getOrgCode();
                    userItem.appendNodeName(nodeName);
                    userItem.appendOrgCode(orgCode);
                    try {
                        // The organisation full name is added only when the virtual org is
                        // available and whole-org search is enabled. It is read as org_full_name
                        // from the exInfo of the organisation whose id is org_id in the user's
                        // exInfo, defaulting to 0 and "". Any exception here costs only the org
                        // name.
                        if (orgAdapter.isVOrgAvailable() && CompPage_OrgTree.isSearchUserFromWholeVOrg()) {
                            userItem.appendOrgName(MapHelper.getStringValueByKey(orgAdapter.getOrganization(MapHelper.getLongValueByKey(user.getExInfo(), "org_id", 0L)).getExInfo(), "org_full_name", ""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                resultList.add(userItem);
            }
        }
        // Sorting uses UserResultItem's natural order, so results do not keep conversation order.
        Collections.sort(resultList);
        return resultList;
    }

    private static UserResultItem buildUserItem(IConversation conversation, IUser user, boolean onlyFirstMatch, MatchType matchType) {
        String orgCode = null;
        String nodeName = null;
        // Org code and node name are filled only for onlyFirstMatch searches; the nickname starts
        // null and the caller appends the display name.
        if (onlyFirstMatch && user != null) {
            orgCode = user.getOrgCode();
            nodeName = user.getNodeItems() == null || user.getNodeItems().isEmpty() ? null : user.getNodeItems().get(0).getNodeName();
        }
        return new UserResultItem.Builder2(conversation.getChatterURI()).setConvId(conversation.getConversationId()).setNickname(null).setOrgCode(orgCode).setNodeName(nodeName).setMatchTypes(matchType).build();
    }
}
