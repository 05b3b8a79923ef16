/*
 * An adapter for replay segments built on PullRefreshAdapter, using that base class's data list
 * and inflater. Each segment row binds through ReplaySegmentViewHolder with the fragment callback,
 * and a progress footer follows while more data is expected. One row's title is highlighted: the
 * first row until setFocusItemID supplies an id, then the row whose segment id matches.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.base.pullrefresh.PullRefreshAdapter;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.play.infs.ISegmentFragmentCallback;

import java.util.List;

/**
 * Desp: 高光时刻界面Adapter
 */

public class ReplaySegmentListAdapter extends PullRefreshAdapter<ReplaySegment> {

    public static final int TYPE_PROGRESS = -999;
    public static final int TYPE_ITEM = 1;
    private boolean mHasMoreData = true;
    private ISegmentFragmentCallback callback;

    /**
     * A value of -1 means no focus has been chosen, in which case onBindViewHolder highlights
     * position 0.
     */
    private long focusSegmentID = -1L;
    private int colorFocus;
    private int colorNormal;

    public ReplaySegmentListAdapter(@NonNull Context context, ISegmentFragmentCallback callback, List<ReplaySegment> data) {
        super(context, data);
        this.callback = callback;
        // Both colors are resolved once here and reused on every bind.
        colorFocus = context.getResources().getColor(R.color.smart_live_segment_title_focus);
        colorNormal = context.getResources().getColor(R.color.smart_live_segment_title_normal);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_PROGRESS) {
            view = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);
            viewHolder = new ProgressViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.live_item_live_play_highlight, parent, false);
            viewHolder = new ReplaySegmentViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Progress rows fail this check and are left unbound.
        if (holder instanceof ReplaySegmentViewHolder) {



            ReplaySegment object = data.get(position);
            ReplaySegmentViewHolder rsvh = (ReplaySegmentViewHolder) holder;
            rsvh.bindData(object, callback);

            // Example: with focus -1, row 0 gets colorFocus and every other row gets colorNormal.
            // After setFocusItemID(42), only the row with segment id 42 is highlighted, and if
            // none matches every row is normal.
            if (focusSegmentID == -1L) {
                if (position == 0) {
                    rsvh.setSelectedColor(colorFocus);
                } else {
                    rsvh.setSelectedColor(colorNormal);
                }
            } else {
                if (focusSegmentID == object.getSegment_id()) {
                    rsvh.setSelectedColor(colorFocus);
                } else {
                    rsvh.setSelectedColor(colorNormal);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 6 segments and more data gives 7 rows, and the last one is the footer.
        return data.size() + (mHasMoreData ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return (position == getItemCount() - 1 && mHasMoreData) ? TYPE_PROGRESS : TYPE_ITEM;
    }

    @Override
    @UiThread
    public void setHasMoreData(boolean hasMoreData) {
        // Overrides the base-class setter but only stores the flag, with no notify call.
        mHasMoreData = hasMoreData;

    }

    /**
     * 设置选中高光片段ID
     */
    public void setFocusItemID(long focusSegmentID) {
        this.focusSegmentID = focusSegmentID;
        // Every row is redrawn so the previously focused row loses its color. Colors are set on
        // each bind because recycled holders keep their last color.
        notifyDataSetChanged();

    }
}
