package com.nd.module_im.search_v2.presenter;

import android.content.Context;

import com.nd.android.im.orgtree_adapter.INode;
import com.nd.module_im.search_v2.model.SearchResult;

/**
 * Searches one section (contacts, groups...) page by page and hands each result to the view.
 */
public interface SearchController {

    void search(String keyword);

    void loadMore();

    void release();

    void refresh();

    void loadOrganization();

    interface SearchView2 {
        Context getContext();

        void clearResults();

        void onSearchStart();

        void addResult(SearchResult result);

        void showError(Throwable throwable);

        void onSearchComplete(boolean hasMore);

        void onLoadMoreComplete(boolean hasMore);

        void showOrganization(INode node);
    }
}
