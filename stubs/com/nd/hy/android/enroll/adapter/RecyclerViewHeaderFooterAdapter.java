// Stand-in for the e-learning enroll module's header/footer list adapter (absent from the sources).
package com.nd.hy.android.enroll.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The enroll form's and the voucher's lists: headers, the intermediary's items, footers. The e-learning
 * header/footer adapter of the study task lists does the work (same intermediary and members).
 */
public class RecyclerViewHeaderFooterAdapter extends nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter {

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
