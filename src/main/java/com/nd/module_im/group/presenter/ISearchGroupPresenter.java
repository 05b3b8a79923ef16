/*
 * Searches groups by keyword one page at a time from an offset. Results come with a loadMore flag,
 * followed by completion or an error.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 按关键字搜索群组
 */
public interface ISearchGroupPresenter {

    void searchGroupByKey(String keyword, int offset, int pageSize, boolean loadMore);

    interface ISearchGroupView {
        void onSearchResult(List<Group> results, boolean loadMore);

        void onSearchComplete();

        void onSearchError(Throwable e);
    }
}
