/*
 * Contract between GridActivity and a source of grid items: GridActivity calls setState and then
 * init, RxPageLoader calls fetchPage off the main thread, and compareItems gives the order the
 * grid relies on.
 */
package com.nd.module_im.im.chatImage.grid;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public interface PageProvider<T> {
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void onViewRecycled(RecyclerView.ViewHolder viewHolder);

    void bindItem(RecyclerView.ViewHolder holder, T obj);

    List<T> fetchPage(int offset, int count) throws Exception;

    /**
     * GridActivity reads a negative result as item coming before item1 in the grid.
     */
    int compareItems(T item, T item1);

    int getSortKey(T item);

    void release();

    void setState(GridState state);

    void init(ItemChangeListener<T> changeListener, Bundle args);

    public interface GridState<T> {
        public List<T> getItems();

        public boolean hasMore();

        public boolean hasPreviousPage();
    }
}
