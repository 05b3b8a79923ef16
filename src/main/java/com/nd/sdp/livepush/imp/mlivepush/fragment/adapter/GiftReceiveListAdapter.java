/*
 * Feeds a RecyclerView with received-gift entries and, while more pages may exist, one extra
 * loading row at the end. Item count, view type and binding all depend on mHasMoreData. When it is
 * true, the last position becomes a progress holder instead of a data row, so positions 0 to
 * size-1 still index straight into data.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.mlivepush.entity.LiveGiftReceiveItems;
import com.nd.sdp.livepush.imp.base.PullRefreshAdapter;

import java.util.List;

public class GiftReceiveListAdapter extends PullRefreshAdapter<LiveGiftReceiveItems> {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_PROGRESS = -999;
    /**
     * Starts true, so a new adapter shows the loading footer even with no data. An empty list
     * gives a count of 1, and position 0 is TYPE_PROGRESS.
     */
    private boolean mHasMoreData = true;

    public GiftReceiveListAdapter(@NonNull Context context, List<LiveGiftReceiveItems> data) {
        super(context, data);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Any view type other than TYPE_PROGRESS falls through to a gift row.
        if (viewType == TYPE_PROGRESS) {
            view = mLayoutInflater.inflate(R.layout.sl_mpush_item_progress, parent, false);
            holder = new ProgressViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.sl_mpush_fragment_gift_receive_list_item, parent, false);
            holder = new GiftReceiveListViewHolder(view, view.getContext());
        }
        return holder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The progress holder has nothing to bind. This check also stops data.get from being
        // called with the footer position, which equals data.size().
        if (holder instanceof GiftReceiveListViewHolder) {
            LiveGiftReceiveItems object = data.get(position);
            GiftReceiveListViewHolder viewHolder = (GiftReceiveListViewHolder) holder;
            viewHolder.bindData(object);
        }
    }

    public int getItemCount() {
        // For example, 5 entries with more data pending gives 6 rows.
        return data.size() + (mHasMoreData ? 1 : 0);
    }

    public int getItemViewType(int position) {
        // With 5 entries and the flag set, position 5 is the footer.
        if ((position == getItemCount() - 1) && mHasMoreData) {
            return TYPE_PROGRESS;
        }
        return TYPE_ITEM;
    }

    /**
     * Only stores the flag. The footer appears or disappears only after the adapter is notified of
     * the change.
     */
    @UiThread
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }
}
