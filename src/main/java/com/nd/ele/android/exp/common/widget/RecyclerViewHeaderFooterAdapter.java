package com.nd.ele.android.exp.common.widget;

import android.support.v7.widget.RecyclerView;

/**
 * The exam player's lists' adapter: headers, the intermediary's items, footers (the load-more footer). The
 * e-learning header/footer adapter of the study task lists does the work (same intermediary and members).
 */
public class RecyclerViewHeaderFooterAdapter extends nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter {

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
