/*
 * Lets a provider shape its more-results list: a linear layout manager, an item decoration, and
 * switches for header and footer items. Both factory methods must return non-null values.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 更多结果列表的布局配置
 */
public interface ISearchListViewConfig {

    @NonNull
    LinearLayoutManager getLayoutManager(@NonNull Context context);

    @NonNull
    RecyclerView.ItemDecoration getItemDecoration(@NonNull Context context);

    boolean isHeaderItemEnabled();

    boolean isFooterItemEnabled();
}
