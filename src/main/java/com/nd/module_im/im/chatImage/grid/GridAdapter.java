/*
 * Adapts a shared item list to a RecyclerView and hands view creation, binding and recycling to a
 * PageProvider. The list is kept by reference, not copied, so whoever changes it must also notify
 * this adapter.
 */
package com.nd.module_im.im.chatImage.grid;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * The grid's cells: the loaded items (the list the screen fills and changes), views made and bound by the page
 * provider.
 */
public class GridAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> mItems;
    private final PageProvider<T> mProvider;
    private final RecyclerViewHost mHost;

    public GridAdapter(List<T> items, PageProvider<T> provider, RecyclerViewHost host) {
        mItems = items;
        mProvider = provider;
        mHost = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Before each new holder is made, its view type goes to the host so it can size the
        // recycled pool for that type; this runs once per created holder, not once per bind.
        mHost.setRecycledCount(viewType);
        return mProvider.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mProvider.bindItem(holder, mItems.get(position));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        mProvider.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
