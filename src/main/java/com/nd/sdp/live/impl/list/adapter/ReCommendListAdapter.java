/*
 * A RecyclerView adapter for a mixed recommendation list. The list has an optional single banner
 * row at position 0, then one row per LiveSearchBean typed by its business_type, then a progress
 * footer while more data is expected. getItemViewType and onBindViewHolder both shift positions by
 * one when banners exist, so the two must agree on that offset. Broadcast rows report clicks back
 * to this adapter: a click opens the play screen, and a subscribe toggle updates the matching
 * item's subscribe flag in place.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.viewholder.BannerViewHolder;
import com.nd.sdp.live.impl.list.viewholder.BroadcastViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ReplayViewHolder;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

import java.util.List;

/**
 * Desp: 更多推荐界面Adapter
 */

public class ReCommendListAdapter extends RecyclerView.Adapter implements BroadcastViewHolder.OnClickWork {

    /**
     * getItemViewType returns the broadcast and replay constants unchanged as
     * LiveSearchBean.business_type values. The progress and banner types are assigned by position
     * instead.
     */
    public static final int TYPE_PROGRESS = -999;
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_BROADCAST = 1;
    public static final int TYPE_REPLY = 2;
    @NonNull
    private final List<BannerEntity> mBannerBroadcasts;

    @NonNull
    private List<LiveSearchBean> mLiveSearchBeans;

    @NonNull
    private LayoutInflater mLayoutInflater;

    /**
     * Starts true, so a fresh adapter shows the progress footer row until setHasMoreData(false) is
     * called.
     */
    private boolean mHasMoreData = true;
    /**
     * Read only when a broadcast holder is created, so setServerTime affects holders built after
     * the call, not ones already on screen.
     */
    private long serverTime = 0;
    public ReCommendListAdapter(@NonNull Activity context, @NonNull List<BannerEntity> bannerBroadcasts, @NonNull List<LiveSearchBean> liveSearchBeans) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mBannerBroadcasts = bannerBroadcasts;
        mLiveSearchBeans = liveSearchBeans;
    }
    @NonNull
    private Activity mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_PROGRESS:
                view = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);
                viewHolder = new ProgressViewHolder(view);
                break;
            case TYPE_BANNER:
                view = mLayoutInflater.inflate(R.layout.live_layout_banner_header, parent, false);
                viewHolder = new BannerViewHolder(view);
                break;

            case TYPE_BROADCAST:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.live_item_broadcast_in_list,
                                              parent,
                                              false);
                // The holder gets this adapter as its OnClickWork, so its click and subscribe
                // events land in onItemClick and onSubscribeClick below.
                viewHolder = new BroadcastViewHolder(view,serverTime,this);
                break;

            case TYPE_REPLY:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.live_item_replay_in_list,
                                              parent,
                                              false);
                ReplayViewHolder holderReplay = new ReplayViewHolder(view,mContext,true);
                holderReplay.setShowStatus(true);
                viewHolder = holderReplay;
                break;

        }
        return viewHolder;
    }
    public void setServerTime(long time){
        serverTime = time;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BannerViewHolder) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            viewHolder.bindData(mBannerBroadcasts);
        } else if (holder instanceof ProgressViewHolder) {

        } else {
            // Progress and banner rows were handled above, so only data rows reach here. Example:
            // with banners present, position 3 maps to mLiveSearchBeans index 2; with no banners
            // it maps to index 3.
            position -= mBannerBroadcasts.isEmpty() ? 0 : 1;
            if (holder instanceof BroadcastViewHolder) {
                BroadcastViewHolder viewHolder = (BroadcastViewHolder) holder;

                // The content type is checked as well as the holder type, so a bean whose content
                // is not a VideoLiveBroadcast is left unbound rather than cast.
                if(mLiveSearchBeans.get(position).content instanceof VideoLiveBroadcast) {
                    viewHolder.bindData((VideoLiveBroadcast) mLiveSearchBeans.get(position).content);
                }
            }
            if (holder instanceof ReplayViewHolder) {
                ReplayViewHolder viewHolder = (ReplayViewHolder) holder;

                if(mLiveSearchBeans.get(position).content instanceof ReplayEntity) {
                    viewHolder.bindData((ReplayEntity) mLiveSearchBeans.get(position).content);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 banners, 10 beans and more data gives 1 + 10 + 1 = 12 rows. Any number of
        // banners collapses into one row.
        return (mBannerBroadcasts.isEmpty() ? 0 : 1) + mLiveSearchBeans.size() + (mHasMoreData ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The banner check comes first, so position 0 is never read as a data row when banners
        // exist. The footer applies to the last position only while mHasMoreData is true.
        if (mBannerBroadcasts.isEmpty() ? false : position == 0) {
            return TYPE_BANNER;
        } else if (position == getItemCount() - 1 && mHasMoreData) {
            return TYPE_PROGRESS;
        } else {
            LiveSearchBean data = mLiveSearchBeans.get(position - (mBannerBroadcasts.isEmpty() ? 0 : 1));
            // The cast business_type becomes the view type directly, so it must equal one of the
            // constants above for onCreateViewHolder to build a holder.
            return (int)data.business_type;
        }
    }

    @UiThread
    public void setHasMoreData(boolean hasMoreData) {
        // Only the flag changes and nothing is notified, so the footer appears or disappears on
        // the next refresh, such as the one addData triggers.
        mHasMoreData = hasMoreData;
    }

    @UiThread
    public void addData(List<LiveSearchBean> listData) {
        mLiveSearchBeans.addAll(listData);
        // Redraws every row, including the footer count computed from the current flag.
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, VideoLiveBroadcast videoLiveBroadcast) {
        SmartLivePlayActivity.startLivePlay(mContext,videoLiveBroadcast);
    }

    @Override
    public void onSubscribeClick(String bid, boolean check) {

        for (LiveSearchBean item:mLiveSearchBeans) {
            // Only broadcast items with matching bid are updated, and the loop stops at the first
            // match. No notify call is made here, so any on-screen change is left to the clicked
            // holder or the next rebind.
            if(item.getBusiness_type() == TYPE_BROADCAST && item.content instanceof VideoLiveBroadcast && ((VideoLiveBroadcast) item.content).getBid().equals(bid)){
                ((VideoLiveBroadcast)item.content).setSubscribe(check);
                break;
            }
        }
    }
}
