package com.nd.module_im.search_v2.provider;

import com.nd.module_im.search_v2.model.SearchResult;

import java.util.List;

/**
 * One source of search results. isRemote tells callers whether search goes over the network.
 */
public interface SearchProvider<T extends SearchResult> {
    List<T> search(String str, int start, int limit)throws Throwable;

    /**
     * The search with the completely flag of the older providers; the flag is dropped by default.
     */
    default List<T> search(String str, int start, int limit, boolean completely) throws Throwable {
        return search(str, start, limit);
    }

    /**
     * A provider overrides isRemote or supportPage (a remote search is the paged one); each answers
     * through the other by default.
     */
    default boolean isRemote() {
        return supportPage();
    }

    default boolean supportPage() {
        return isRemote();
    }

}
