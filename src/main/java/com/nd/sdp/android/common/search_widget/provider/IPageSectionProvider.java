/*
 * Defines one section of the no-keyword page. It yields its data as an Observable, then creates,
 * binds and recycles its own RecyclerView holder for that data. Its priority and portal code
 * decide where the section appears and on which portals.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.view.ISearchHandler;

import rx.Observable;

/**
 * 默认页（无关键字时）中的一个区块
 */
public interface IPageSectionProvider<T> {

    /**
     * 区块数据，为空流时不展示该区块
     */
    Observable<T> getDataObservable(Context context, ISearchHandler handler);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T data, ISearchHandler handler);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    /**
     * 数值越大越靠前
     */
    int getPriority();

    /**
     * 所属的搜索入口，为空时所有入口都展示
     */
    String getPortalCode();
}
