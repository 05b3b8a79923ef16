/*
 * Holds the parameters of one search request: keyword, paging offset and count, local or network
 * mode, and extra bundle values.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;

/**
 * 一次搜索的条件
 */
public interface ISearchCondition {

    String getKeyword();

    int getOffset();

    int getCount();

    SearchMode getSearchMode();

    Bundle getExtraParams();
}
