/*
 * Finds group conversations whose group name, sequencer, full sequencer or chatter URI contains
 * the keyword, ignoring case. A conversation must have a numeric chatter URI, a non-agent entity,
 * the group conversation type and group details in the contact cache. Every match is reported with
 * MatchType.START, whichever field it hit.
 */
package com.nd.module_im.search_v2.matcher;

import android.support.v4.util.LongSparseArray;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class GroupMatcher implements Matcher2<GroupResultItem> {

    /**
     * Shared by all instances and filled during search, keyed by the parsed chatter URI.
     */
    private static volatile LongSparseArray<Group> groupCache = new LongSparseArray<>();

    public GroupMatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<GroupResultItem> search(List<IConversation> conversations, String keyword, boolean onlyFirstMatch) {
        List<GroupResultItem> resultList = new ArrayList<>();
        if (conversations == null || conversations.size() <= 0) {
            return resultList;
        }
        for (IConversation conversation : conversations) {
            long chatterUri;
            try {
                // A URI that is not a number throws here and skips the conversation, so only
                // numeric group URIs go further.
                chatterUri = Long.valueOf(conversation.getChatterURI());
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            MessageEntity entity = conversation.getChatterEntity();
            if (ConversationSearcher.isAgent(entity)) {
                continue;
            }
            if (!(conversation instanceof IConversation_GRP)) {
                continue;
            }
            Group groupInfo = null;
            try {
                groupInfo = (Group) ContactCacheManagerProxy.getInstance().getContact(ContactCacheType.GROUP, conversation.getChatterURI());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (groupInfo == null) {
                continue;
            }
            if (groupCache == null) {
                groupCache = new LongSparseArray<>();
            }
            // Searching the same URI again overwrites the stored group with the newly loaded one.
            groupCache.put(chatterUri, groupInfo);

            if (matchGroup(keyword, groupInfo, conversation)) {
                resultList.add(GroupResultItem.newInstance(conversation.getChatterURI(), conversation.getConversationId(), groupInfo.getGroupName(), MatchType.START));
            }
        }
        return resultList;
    }

    private boolean matchGroup(String keyword, Group group, IConversation conversation) {
        boolean match = false;
        // Both sides are upper-cased, so keyword "dev" becomes "DEV" and matches a group named
        // "Dev Team" through "DEV TEAM"; an empty keyword is contained in any string, so every
        // group with a non-null field matches.
        keyword = ConversationSearcher.toUpper(keyword);
        if (group != null) {
            String groupName = ConversationSearcher.toUpper(group.getGroupName());
            String sequencer = ConversationSearcher.toUpper(group.getSequencer());
            String fullSequencer = ConversationSearcher.toUpper(group.getFullSequencer());
            // Because && binds tighter than ||, each null check guards only its own contains call;
            // String.contains rejects null, so the keyword must be non-null whenever any of these
            // fields is.
            if (groupName != null && groupName.contains(keyword) || sequencer != null && sequencer.contains(keyword) || fullSequencer != null && fullSequencer.contains(keyword)) {
                match = true;
            }
        }
        if (!match && conversation != null && conversation.getChatterURI().contains(keyword)) {
            match = true;
        }
        return match;
    }
}
