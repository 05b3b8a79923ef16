/*
 * Searches recent conversations by passing a conversation list and the keyword to a Matcher2 given
 * by the caller. The list is either fixed at construction or, when none was given, fetched from
 * _IMManager.instance on every search, so conversations added later are included. Offset, count
 * and the completely flag are not passed on, and supportPage returns false.
 */
package com.nd.module_im.search_v2.provider;

import android.support.annotation.Nullable;

import com.nd.module_im.search_v2.matcher.Matcher2;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class RecentSearchProvider<T extends SearchResult> implements SearchProvider<T> {

    /**
     * Null means search all conversations. A list given here is stored as the same reference, so
     * later changes to it show up in the next search.
     */
    @Nullable
    private final List<IConversation> mConversations;
    public final Matcher2<T> mRecentSearcher;

    /**
     * @param recentSearcher 用于最近会话搜索的工具接口，通常由外部指定
     */
    public RecentSearchProvider(Matcher2<T> recentSearcher) {
        this(recentSearcher, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param recentSearcher 用于最近会话搜索的工具接口，通常由外部指定
     * @param conversations  指定在哪个最近会话列表中进行搜索，默认为{@code null}
     */
    public RecentSearchProvider(Matcher2<T> recentSearcher, @Nullable List<IConversation> conversations) {
        mRecentSearcher = recentSearcher;
        mConversations = conversations;
    }

    @Override
    public List<T> search(String keyword, int offset, int count, boolean completely) throws Throwable {
        return search(keyword, offset, count);
    }

    @Override
    public List<T> search(String keyword, int offset, int count) throws Throwable {
        final List<IConversation> conversations =
                mConversations == null ? _IMManager.instance.getAllConversations() : mConversations;
        // Any filtering, ranking or limiting of the result is done by the matcher, since no count
        // or offset reaches it.
        return mRecentSearcher.search(conversations, keyword, true);
    }

    @Override
    public boolean supportPage() {
        return false;
    }
}
