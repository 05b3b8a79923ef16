package com.nd.sdp.live.impl.list.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A grid layout manager that lets a list change under it during a layout pass without failing
 * (the list's rows are kept; the inconsistency is logged by the list).
 */
public class FixGridLayoutManager extends GridLayoutManager {

    public FixGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            android.util.Log.w("FixGridLayoutManager", e);
        }
    }
}
