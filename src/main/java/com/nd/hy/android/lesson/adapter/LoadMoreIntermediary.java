package com.nd.hy.android.lesson.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.hy.ele.baserecylerview.NewRecyclerViewHeaderFooterAdapter;

import java.util.List;

/**
 * The items of a list that loads page after page (RefreshAndLoadMoreUtil): the first page replaces the items
 * (setItems), a further page is added to them (addItems).
 */
public abstract class LoadMoreIntermediary<VH extends RecyclerView.ViewHolder, T>
        implements NewRecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<VH, List<T>> {

    public abstract void setItems(List<T> items);

    public abstract void addItems(List<T> items);

    @Override
    public void setDatas(List<T> datas) {
        setItems(datas);
    }
}
