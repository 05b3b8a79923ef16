/*
 * Drives a RecyclerView of live broadcasts laid out as an optional banner header, the broadcast
 * rows, and an optional loading footer. getItemCount and getItemViewType derive this layout from
 * whether the banner list is empty and from mHasMoreData. onBindViewHolder maps adapter positions
 * back to broadcast indexes by removing the header offset. Each broadcast row holder gets this
 * adapter as its click callback, so taps start live play or replay, and subscribe taps update the
 * matching broadcast in place.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.viewholder.BannerViewHolder;
import com.nd.sdp.live.impl.list.viewholder.BroadcastViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

import java.util.List;

public class BroadcastListAdapter extends RecyclerView.Adapter implements BroadcastViewHolder.OnClickWork {

    public static final int TYPE_BANNER = 0;
    public static final int TYPE_BROADCAST = 1;
    public static final int TYPE_PROGRESS = -999;

    private boolean mHasMoreData = true;

    private long serverTime = 0;

    @NonNull
    private LayoutInflater mLayoutInflater;

    @NonNull
    private final List<BannerEntity> mBannerBroadcasts;
    @NonNull
    private List<VideoLiveBroadcast> mVideoLiveBroadcasts;

    /**
     * Handed to every broadcast row holder. The four-argument constructor sets it, and the
     * three-argument one leaves it 0.
     */
    public int subscribeFlag = 0;

    public BroadcastListAdapter(@NonNull Context context,
                                @NonNull List<BannerEntity> bannerBroadcasts,
                                @NonNull List<VideoLiveBroadcast> videoLiveBroadcasts) {
        mLayoutInflater = LayoutInflater.from(context);
        mBannerBroadcasts = bannerBroadcasts;
        mVideoLiveBroadcasts = videoLiveBroadcasts;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BroadcastListAdapter(@NonNull Context context,
                                @NonNull List<BannerEntity> bannerBroadcasts,
                                @NonNull List<VideoLiveBroadcast> videoLiveBroadcasts,int subscribeFlag) {
        mLayoutInflater = LayoutInflater.from(context);
        mBannerBroadcasts = bannerBroadcasts;
        mVideoLiveBroadcasts = videoLiveBroadcasts;
        this.subscribeFlag=subscribeFlag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_BANNER) {//banner
            View view = mLayoutInflater.inflate(R.layout.live_layout_banner_header, parent, false);
            viewHolder = new BannerViewHolder(view);
        } else if (viewType == TYPE_PROGRESS) {//progress
            View view = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);
            viewHolder = new ProgressViewHolder(view);
        } else { //list_view
            View view = mLayoutInflater.inflate(R.layout.live_item_broadcast_in_list, parent, false);
            viewHolder = new BroadcastViewHolder(view, serverTime,subscribeFlag,this);
        }
        return viewHolder;
    }

    /**
     * onCreateViewHolder copies the value into each new holder, so holders created before this
     * call keep the old time.
     */
    public void setServerTime(long time) {
        serverTime = time;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bindData(mBannerBroadcasts);
        } else if (!(holder instanceof ProgressViewHolder)) {
            BroadcastViewHolder broadcastViewHolder = (BroadcastViewHolder) holder;
            // the banner header, if shown, takes position 0
            int dataPosition = mBannerBroadcasts.isEmpty() ? position : position - 1;
            // Example: with a non-empty banner list, adapter position 1 reads broadcast 0. Footer
            // holders are filtered out above, so the footer position never reaches this get.
            VideoLiveBroadcast videoLiveBroadcast = mVideoLiveBroadcasts.get(dataPosition);
            broadcastViewHolder.bindData(videoLiveBroadcast);
        }
    }

    @Override
    public int getItemCount() {
        // Any number of banners collapses into one header row. Example: 4 banners, 10 broadcasts
        // and more data expected give 1 + 10 + 1 = 12 items.
        int numberOfBanner = mBannerBroadcasts.isEmpty() ? 0 : 1;
        int footerSize = mHasMoreData ? 1 : 0;
        return numberOfBanner + mVideoLiveBroadcasts.size() + footerSize;
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first. With banners, no broadcasts and more data expected, position
        // 0 is the banner and position 1 is the footer.
        if (!mBannerBroadcasts.isEmpty() && position == 0) {
            return this.TYPE_BANNER;
        } else if (position == getItemCount() - 1 && mHasMoreData) {
            return this.TYPE_PROGRESS;
        }
        return this.TYPE_BROADCAST;
    }

    @UiThread
    public void setHasMoreData(boolean hasMoreData) {
        // Only stores the flag and issues no notify, so the footer appears or disappears on the
        // next refresh, such as the one in addData.
        mHasMoreData = hasMoreData;
    }

    @UiThread
    public void addData(List<VideoLiveBroadcast> listData) {
        mVideoLiveBroadcasts.size();
        // Appends in place to the constructor's list, then redraws every row rather than just the
        // inserted range.
        mVideoLiveBroadcasts.addAll(listData);
        notifyDataSetChanged();
    }


    @Override
    public void onItemClick(View v, VideoLiveBroadcast videoLiveBroadcast) {
        // A live broadcast, or one without a replay id, opens live play by bid. Otherwise the
        // replay opens, and live play by bid is the fallback if starting the replay throws.
        if (videoLiveBroadcast.isLiving() || TextUtils.isEmpty(videoLiveBroadcast.getReplay_id())) {
            SmartLivePlayActivity.startLivePlay(v.getContext(), videoLiveBroadcast.getBid());
        } else {
            try{
                String replayId = videoLiveBroadcast.getReplay_id();
                SmartLivePlayActivity.startLiveReplay(v.getContext(), replayId);
            }catch(Exception e){
                SmartLivePlayActivity.startLivePlay(v.getContext(), videoLiveBroadcast.getBid());
            }
        }
    }

    @Override
    public void onSubscribeClick(String bid, boolean subscrible) {
        // Stops at the first broadcast whose bid matches, records a VLCEventDao event labelled by
        // the new state, and sets the flag without notifying the adapter.
        for (VideoLiveBroadcast videoLiveBroadcast : mVideoLiveBroadcasts) {
            if (videoLiveBroadcast.getBid().equals(bid)) {
                VLCEventDao.onEvent("vlc_live_appoint", subscrible ? "预约" : "取消预约");
                videoLiveBroadcast.setSubscribe(subscrible);
                break;
            }
        }
    }

}
