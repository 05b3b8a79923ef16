package com.nd.module_im.search_v2.provider;

import com.nd.module_im.search_v2.model.SearchResult;

import java.util.List;

/**
 * One source of search results. isRemote tells callers whether search goes over the network.
 */
public interface SearchProvider<T extends SearchResult> {
    List<T> search(String str, int start, int limit)throws Throwable;

    boolean isRemote();

}
