/*
 * Searches conversations for a keyword by handing a list of IConversation to the Matcher2
 * searcher. The list is either the one given at construction or, when none was given, every
 * conversation the IM manager holds at call time. The search is local, and start and limit are not
 * used.
 */
package com.nd.module_im.search_v2.provider;

import android.support.annotation.Nullable;

import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.matcher.Matcher2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ConversationSearchProvider<T extends SearchResult> implements SearchProvider<T> {
    @Nullable
    private final List<IConversation> conversations;
    public final Matcher2<T> searcher;

    public ConversationSearchProvider(Matcher2<T> searcher) {
        this(searcher, null);
        // Boolean.FALSE unboxes to false, so this block never runs and only keeps a class
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConversationSearchProvider(Matcher2<T> searcher, @Nullable List<IConversation> conversations) {
        this.searcher = searcher;
        this.conversations = conversations;
    }

    @Override
    public List<T> search(String str, int start, int limit) throws Throwable {
        List<IConversation> conversations;
        // A null list makes every call re-read all conversations, so conversations added later are
        // still searched.
        if (this.conversations == null) {
            conversations = _IMManager.instance.getAllConversations();
        } else {
            conversations = this.conversations;
        }
        return searcher.search(conversations, str, true);
    }

    @Override
    public boolean isRemote() {
        return false;
    }
}
