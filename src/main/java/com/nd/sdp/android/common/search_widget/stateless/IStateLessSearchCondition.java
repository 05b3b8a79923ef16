/*
 * Unlike ISearchCondition, carries no offset or count; it holds only the starting keyword, mode,
 * extra bundle and a title string.
 */
package com.nd.sdp.android.common.search_widget.stateless;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;

/**
 * 无状态搜索页的条件：初始关键字、搜索模式、附加参数与标题
 */
public interface IStateLessSearchCondition {

    String getKeyword();

    SearchMode getSearchMode();

    Bundle getExtraParams();

    String getTitleString();
}
