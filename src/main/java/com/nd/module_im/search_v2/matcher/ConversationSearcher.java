/*
 * Runs a Matcher2 over a list of conversations, either the one given at construction or, when none
 * was given, every conversation the IM manager holds. The list is sorted before matching, and two
 * static helpers used by the matchers pick out agent entities and upper-case search text.
 */
package com.nd.module_im.search_v2.matcher;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ConversationSearcher<T extends SearchResult> {

    private final Matcher2<T> matcher;

    @Nullable
    private List<IConversation> conversations;

    public ConversationSearcher(Matcher2<T> matcher) {
        this(matcher, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConversationSearcher(final Matcher2<T> matcher, @Nullable final List<IConversation> conversations) {
        this.matcher = matcher;
        this.conversations = conversations;
    }

    public List<T> search(String query, boolean onlyFirstMatch) {
        List<IConversation> conversations = this.conversations;
        // The null check happens on every call, so a searcher built without a list fetches the
        // current conversations each time it searches.
        if (this.conversations == null) {
            conversations = _IMManager.instance.getAllConversations();
        }
        if (conversations != null) {
            // Collections.sort reorders the list in place by the conversations' natural order, so
            // a list passed to the constructor is reordered too; a null list reaches the matcher
            // unchanged, and each matcher here returns an empty list for it.
            Collections.sort(conversations);
        }
        return matcher.search(conversations, query, onlyFirstMatch);
    }

    public static boolean isAgent(MessageEntity entity) {
        return (entity == MessageEntity.GROUP_AGENT || entity == MessageEntity.FRIEND_AGENT || entity == MessageEntity.PSP_AGENT);
    }

    public static String toUpper(String text) {
        // Null and empty text come back unchanged, so callers still have to handle null.
        if (!TextUtils.isEmpty(text)) {
            return text.toUpperCase();
        }
        return text;
    }
}
