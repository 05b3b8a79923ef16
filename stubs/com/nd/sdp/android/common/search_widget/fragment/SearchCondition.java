// Stand-in for the search widget SDK's fragment package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

/**
 * 交给搜索源的一次搜索条件
 */
class SearchCondition implements ISearchCondition {

    private final String mKeyword;
    private final int mOffset;
    private final int mCount;
    private final SearchMode mSearchMode;
    private final Bundle mExtraParams;

    SearchCondition(String keyword, int offset, int count, SearchMode searchMode, Bundle extraParams) {
        mKeyword = keyword;
        mOffset = offset;
        mCount = count;
        mSearchMode = searchMode;
        mExtraParams = extraParams;
    }

    @Override
    public String getKeyword() {
        return mKeyword;
    }

    @Override
    public int getOffset() {
        return mOffset;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public SearchMode getSearchMode() {
        return mSearchMode;
    }

    @Override
    public Bundle getExtraParams() {
        return mExtraParams;
    }
}
