// Stand-in for the search widget SDK's section package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.section;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * SectionedRecyclerViewAdapter 中的一个区块：可选的头部、若干内容项、可选的尾部
 */
public abstract class Section {

    private boolean mHasHeader;
    private boolean mHasFooter;

    public boolean hasHeader() {
        return mHasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        mHasHeader = hasHeader;
    }

    public boolean hasFooter() {
        return mHasFooter;
    }

    public void setHasFooter(boolean hasFooter) {
        mHasFooter = hasFooter;
    }

    public abstract int getContentItemsTotal();

    public final int getSectionItemsTotal() {
        return getContentItemsTotal() + (mHasHeader ? 1 : 0) + (mHasFooter ? 1 : 0);
    }

    /**
     * 内容项的类型，不小于 0
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        throw new UnsupportedOperationException("no header");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        throw new UnsupportedOperationException("no footer");
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }
}
