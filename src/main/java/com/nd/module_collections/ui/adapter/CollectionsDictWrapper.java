/*
 * Adds one footer row after the dictionary rows. The footer is counted even when the list is
 * empty, and the loading flag decides what it binds.
 */
package com.nd.module_collections.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.ui.adapter.holder.FooterItem;

/**
 * The dictionary favorites with a footer row that shows while the next page loads.
 */
public class CollectionsDictWrapper extends CollectionsDictAdapter {
    /**
     * The footer's own view type, checked before the base adapter's types in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = -1;

    private boolean mLoading;

    /**
     * The footer is the last position, at index list size, so only that row rebinds.
     */
    public void changeLoadingState(boolean loading) {
        mLoading = loading;
        notifyItemChanged(getItemCount() - 1);
    }

    private boolean isFooter(int position) {
        return position == super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterItem(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.collections_dict_item_footer, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are recognized by class, not by position, so the base adapter never binds
        // a footer holder.
        if (holder instanceof FooterItem) {
            ((FooterItem) holder).bind(mLoading);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }
}
