package com.nd.hy.android.sdp.qa.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.hy.ele.baserecylerview.NewRecyclerViewHeaderFooterAdapter;

/**
 * The Q&A lists' adapter: header views, the items of an intermediary, footer views (the ring's
 * header/footer adapter, with the Q&A intermediary form that keeps its data itself).
 */
public class RecyclerViewHeaderFooterAdapter extends NewRecyclerViewHeaderFooterAdapter {

    /** The list's own items: their holders, types, count and data. */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {

        VH getViewHolder(ViewGroup parent, int viewType);

        void populateViewHolder(VH holder, int position);

        int getItemViewType(int position);

        int getItemCount();

        Object getItem(int position);
    }

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, final IRecyclerViewIntermediary intermediary) {
        super(layoutManager, new NewRecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder, Object>() {
            @Override
            public void setDatas(Object datas) {
                // The Q&A intermediaries are handed their data by their pages.
            }

            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
                return intermediary.getViewHolder(parent, type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
                intermediary.populateViewHolder(holder, position);
            }

            @Override
            public int getItemViewType(int position) {
                return intermediary.getItemViewType(position);
            }

            @Override
            public int getItemCount() {
                return intermediary.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return intermediary.getItem(position);
            }
        });
    }

    /** Rebinds the intermediary's item at the position (after the headers), so it drops its focus mark. */
    public void notifyItemViewFocusCancel(int position) {
        if (position >= 0 && position < getIntermediaryItemCount()) {
            notifyItemChanged(getHeaderCount() + position);
        }
    }
}
