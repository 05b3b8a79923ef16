package com.nd.im.friend.ui.search;

import java.util.List;

/**
 * The friend search: the presenter searches a key, the view shows the users found or the error.
 */
public interface SearchContract {
    void search(String key);

    interface SearchView2 {
        void showSearchResult(List<SearchResultItem> result);

        void onSearchError(Throwable throwable);
    }
}
