package com.nd.module_im.im.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a list adapter with a fixed number of header rows before its rows and footer rows after
 * them; subclasses make (by row position) and bind the header and footer rows. The wrapped adapter's changes are
 * passed on. Footer views can be told to show or hide one of their child views
 * ({@link #setFooterViewState}), remembered across rebinding.
 */
public abstract class HeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mWrapped;
    private int mHeaderCount;
    private int mFooterCount;
    /** footer position -> (view id -> visibility) */
    private final SparseArray<SparseArray<Integer>> mFooterStates = new SparseArray<>();

    public HeaderRecyclerAdapter(RecyclerView.Adapter adapter, int headerCount, int footerCount) {
        mWrapped = adapter;
        mHeaderCount = headerCount;
        mFooterCount = footerCount;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + mHeaderCount, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + mHeaderCount, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + mHeaderCount, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int itemType);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * View type of header row {@code position}: the position itself, so each header row is made by
     * {@link #onCreateHeaderViewHolder} with its position as the item type.
     */
    public int getHeaderItemViewType(int position) {
        return position;
    }

    /** View type of footer row {@code position}: the position itself, as for headers. */
    public int getFooterItemViewType(int position) {
        return position;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return mWrapped;
    }

    public int getHeaderCount() {
        return mHeaderCount;
    }

    public int getFooterCount() {
        return mFooterCount;
    }

    public void setHeaderCount(int headerCount) {
        mHeaderCount = headerCount;
        notifyDataSetChanged();
    }

    public void setFooterCount(int footerCount) {
        mFooterCount = footerCount;
        notifyDataSetChanged();
    }

    private int wrappedCount() {
        return mWrapped == null ? 0 : mWrapped.getItemCount();
    }

    /**
     * Shows or hides ({@link View#VISIBLE}, {@link View#GONE}, ...) the child view {@code viewId} of
     * footer row {@code footerPosition}.
     */
    public void setFooterViewState(int viewId, int footerPosition, int visibility) {
        SparseArray<Integer> states = mFooterStates.get(footerPosition);
        if (states == null) {
            states = new SparseArray<>();
            mFooterStates.put(footerPosition, states);
        }
        states.put(viewId, visibility);
        if (footerPosition < mFooterCount) {
            notifyItemChanged(mHeaderCount + wrappedCount() + footerPosition);
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderCount + wrappedCount() + mFooterCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderCount) {
            return TYPE_HEADER_BASE + getHeaderItemViewType(position);
        }
        int inner = position - mHeaderCount;
        if (inner < wrappedCount()) {
            return mWrapped.getItemViewType(inner);
        }
        return TYPE_FOOTER_BASE + getFooterItemViewType(inner - wrappedCount());
    }

    private static boolean isHeaderType(int viewType) {
        return viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + 1000;
    }

    private static boolean isFooterType(int viewType) {
        return viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + 1000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (isHeaderType(viewType)) {
            return onCreateHeaderViewHolder(inflater, parent, viewType - TYPE_HEADER_BASE);
        }
        if (isFooterType(viewType)) {
            return onCreateFooterViewHolder(inflater, parent, viewType - TYPE_FOOTER_BASE);
        }
        return mWrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mHeaderCount) {
            onBindHeaderViewHolder(holder, position);
            return;
        }
        int inner = position - mHeaderCount;
        if (inner < wrappedCount()) {
            mWrapped.onBindViewHolder(holder, inner);
            return;
        }
        int footer = inner - wrappedCount();
        onBindFooterViewHolder(holder, footer);
        SparseArray<Integer> states = mFooterStates.get(footer);
        if (states != null) {
            for (int i = 0; i < states.size(); i++) {
                View child = holder.itemView.findViewById(states.keyAt(i));
                if (child != null) {
                    child.setVisibility(states.valueAt(i));
                }
            }
        }
    }
}
