/*
 * An adapter for a replay list with an optional banner header, one row per ReplayEntity, and a
 * progress footer while more pages are expected. Item counting and view typing treat all banners
 * as a single row at position 0. Binding subtracts that row before indexing replayEntitys. addData
 * is the one path that changes both the list and the footer flag, and it redraws every row.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.list.viewholder.BannerViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ReplayViewHolder;

import java.util.List;

/**
 * Desp: 回放列表Adapter
 */

public class ReplayListAdapter extends RecyclerView.Adapter {

    public static final int TYPE_PROGRESS = -999;
    public static final int TYPE_BANNER = 0;
    /**
     * The view type for replay rows, which is every position that is neither the banner nor the
     * footer.
     */
    public static final int TYPE_BROADCAST = 1;
    @NonNull
    private final List<BannerEntity> bannerEntitys;
    @NonNull
    private List<ReplayEntity> replayEntitys;
    @NonNull
    private LayoutInflater mLayoutInflater;
    @NonNull
    private Context mContext;
    private boolean mHasMoreData = true;

    public ReplayListAdapter(@NonNull Context context, @NonNull List<BannerEntity> bannerReplayEntityList, @NonNull List<ReplayEntity> replayEntityList,
                             boolean hasMoreData) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        bannerEntitys = bannerReplayEntityList;
        replayEntitys = replayEntityList;

        // Overrides the field's default, so the caller decides whether the footer shows from the
        // start.
        mHasMoreData = hasMoreData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_BANNER) {
            View view = mLayoutInflater.inflate(R.layout.live_layout_banner_header, parent, false);
            viewHolder = new BannerViewHolder(view);
        } else if (viewType == TYPE_PROGRESS) {
            View view = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);
            viewHolder = new ProgressViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.live_item_replay_in_list,parent,false);
            viewHolder = new ReplayViewHolder(view);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BannerViewHolder) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            viewHolder.bindData(bannerEntitys);
        } else if (holder instanceof ProgressViewHolder) {

        } else {

            // Removes the banner offset. Example: with banners, position 1 is replay index 0.
            if (!bannerEntitys.isEmpty()) {
                position--;
            }
            // A position past the end of replayEntitys binds nothing, leaving the holder with
            // whatever it showed before.
            if (position < replayEntitys.size()) {
                ReplayViewHolder viewHolder = (ReplayViewHolder) holder;
                ReplayEntity liveSearchBean = replayEntitys.get(position);
                viewHolder.bindData(liveSearchBean);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Example: banners present, 8 replays and no more data gives 1 + 8 + 0 = 9 rows.
        return (bannerEntitys.isEmpty() ? 0 : 1) + replayEntitys.size() + (mHasMoreData ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (!bannerEntitys.isEmpty() && position == 0) {
            return TYPE_BANNER;
        } else if (position == getItemCount() - 1 && mHasMoreData) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_BROADCAST;
        }
    }

    @UiThread
    public void addData(List<ReplayEntity> listData, boolean hasMoreData) {
        // The flag is set before the notify call, so the refreshed count already includes or drops
        // the footer.
        mHasMoreData = hasMoreData;
        replayEntitys.addAll(listData);
        notifyDataSetChanged();
    }
}
