/*
 * Lays adapter positions out as headers, then the intermediary's items, then footers. Headers and
 * footers get their own view types, offsets from two negative bases, and are built as
 * StaticViewHolder frames around the added views. Every other type, and every bind, goes to the
 * intermediary with the header count subtracted from the position. With a grid layout manager, the
 * constructor gives headers and footers the full row span.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows header views, then the items of an intermediary, then footer views
 * (the study task lists' load-more footer); headers and footers span the whole row of a grid.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The list's own items: their count, types, holders and data. */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        VH getViewHolder(ViewGroup parent, int type);

        void populateViewHolder(VH holder, int position);

        int getItemViewType(int position);

        int getItemCount();

        Object getItem(int position);
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Both bases lie far below zero and far apart, so a header type TYPE_HEADER+i, a footer type
     * TYPE_FOOTER+j and the intermediary's types can be told apart, as long as the intermediary's
     * types stay out of these ranges.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private final IRecyclerViewIntermediary mIntermediary;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Any header or footer position fills the whole row; each item cell takes one
                    // span.
                    return isHeaderOrFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void addHeader(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    public void addFooter(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    public int getIntermediaryItemCount() {
        // A null intermediary counts as no items, so only headers and footers show.
        return mIntermediary == null ? 0 : mIntermediary.getItemCount();
    }

    private boolean isHeaderOrFooter(int position) {
        // With 1 header and 3 items: position 0, and positions 4 and beyond, are headers or
        // footers; 1 to 3 are items.
        return position < mHeaders.size() || position >= mHeaders.size() + getIntermediaryItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + getIntermediaryItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        int itemPosition = position - mHeaders.size();
        if (itemPosition < getIntermediaryItemCount()) {
            return mIntermediary.getItemViewType(itemPosition);
        }
        // With 1 header and 3 items, position 5 gives itemPosition 4 and footer type TYPE_FOOTER +
        // 1, the second footer.
        return TYPE_FOOTER + itemPosition - getIntermediaryItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header or footer type is turned back into its index in its list; a type in neither
        // range belongs to the intermediary.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            return new StaticViewHolder(parent, mHeaders.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            return new StaticViewHolder(parent, mFooters.get(viewType - TYPE_FOOTER));
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are not bound here: their views were placed once when their
        // StaticViewHolder was built.
        if (!isHeaderOrFooter(position)) {
            mIntermediary.populateViewHolder(holder, position - mHeaders.size());
        }
    }

    /** Holds a header or footer view in a frame, so that the view may be shown again after recycling. */
    private static final class StaticViewHolder extends RecyclerView.ViewHolder {
        StaticViewHolder(ViewGroup parent, View view) {
            super(new FrameLayout(parent.getContext()));
            FrameLayout frame = (FrameLayout) itemView;
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A view may have only one parent, so it is taken out of any frame it still sits in
            // before joining this one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
        }
    }
}
