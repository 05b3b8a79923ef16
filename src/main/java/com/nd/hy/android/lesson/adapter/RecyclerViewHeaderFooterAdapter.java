package com.nd.hy.android.lesson.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.hy.ele.baserecylerview.NewRecyclerViewHeaderFooterAdapter;

/**
 * The course module's list adapter with headers and footers around an intermediary's items (the ring's adapter).
 */
public class RecyclerViewHeaderFooterAdapter extends NewRecyclerViewHeaderFooterAdapter {

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }

    /** The number of the intermediary's items (headers and footers left out). */
    public int getIntermediaryCount() {
        return getIntermediaryItemCount();
    }
}
