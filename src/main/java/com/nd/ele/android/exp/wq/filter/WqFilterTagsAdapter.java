/*
 * Binds the filter's FilterTag list into one text cell layout. Section titles are recognised by
 * type and drawn bold with no click listener. Other cells share one listener, which reads the
 * tapped FilterTag back from the view's tag. Ticking shows through the TextView's selected state.
 */
package com.nd.ele.android.exp.wq.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.wq.model.FilterTag;

import java.util.List;

/**
 * The cells of the wrong question filter: section titles in bold, tags and time rows that can be ticked; a
 * clickable cell's view carries its FilterTag as its tag.
 */
public class WqFilterTagsAdapter extends RecyclerView.Adapter<WqFilterTagsAdapter.ViewHolder> {

    private final Context mContext;
    private List<FilterTag> mData;
    private View.OnClickListener mOnItemClickListener;

    public WqFilterTagsAdapter(Context context, List<FilterTag> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter before the change shows.
     */
    public void setData(List<FilterTag> data) {
        mData = data;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_exp_wq_list_item_filter_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterTag filterTag = mData.get(position);
        FilterTag.FilterTagType type = filterTag.getFilterTagType();
        // Any of the four title types counts as a title, and every other type is clickable.
        boolean title = type == FilterTag.FilterTagType.MASTER_DEGREE_TITLE
                || type == FilterTag.FilterTagType.QUESTION_TYPE_TITLE
                || type == FilterTag.FilterTagType.WRONG_REASON_TITLE
                || type == FilterTag.FilterTagType.TIME_TITLE;
        holder.mTvTag.setText(filterTag.getName());
        holder.mTvTag.setTypeface(null, title ? Typeface.BOLD : Typeface.NORMAL);
        // Selected state is set on every bind, so a recycled cell never keeps a stale tick.
        holder.mTvTag.setSelected(filterTag.isSelected());
        holder.itemView.setTag(filterTag);
        // Titles get null explicitly, because a recycled holder may still carry the listener from
        // a tag it showed before.
        holder.itemView.setOnClickListener(title ? null : mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvTag;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTag = (TextView) itemView.findViewById(R.id.tv_filter_tag);
        }
    }
}
