/*
 * Contract shared by the matchers: filter a conversation list by a query into typed search
 * results.
 */
package com.nd.module_im.search_v2.matcher;

import com.nd.module_im.search_v2.model.SearchResult;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface Matcher2<T extends SearchResult> {
    List<T> search(List<IConversation> result, String query, boolean onlyFirstMatch);
}
