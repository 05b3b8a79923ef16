/*
 * Describes a search source. Given a condition, it returns a stream of result lists, and it
 * creates, binds and recycles the RecyclerView holders for its items by view type. Section header
 * and footer texts come as string resource ids, and onDestroy gives it a point at which to release
 * what it holds.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * 搜索源：按条件搜索，并负责结果项的视图
 */
public interface ISearchProvider<T> {

    /**
     * 搜索源代码，注册时使用的唯一标识
     */
    String getSearchSourceCode();

    Observable<List<T>> getSearchObservable(ISearchCondition condition);

    int getSectionHeaderStringResId();

    int getSectionFooterStringResId();

    /**
     * 本地或网络搜索
     */
    SearchMode getSearchMode();

    int getItemViewType(T data);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T data);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    /**
     * 无结果时展示的 View，为空时使用默认的
     */
    View getSearchNoneView(ViewGroup parent, String keyword);

    void onDestroy();
}
