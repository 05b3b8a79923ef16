/*
 * Contract for a search that takes a SearchCondition and reports either a result list or a failure
 * through the nested SearchCallback.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.callback.SearchCondition;
import com.nd.module_im.search_v2.model.SearchItem;

import java.util.List;

public interface SearchPresenter {
    void search(SearchCondition condition);

    interface SearchCallback {
        void onResults(List<SearchItem> results);
        void onError(Throwable throwable);
    }
}
